/*
 * Holds a JNISyncCloudData and the handle its Create returns in maddr, forwarding each call with
 * that handle, which stays 0 until Create runs. Setting user info, startup, syncing, reading
 * results and cancelling all go through the same handle.
 */
package com.baidu.nplatform.comjni.map.syncclouddata;

public class AppSyncCloudData {
  private int maddr = 0;
  private JNISyncCloudData mJniSyncCloudData = null;

  public AppSyncCloudData() {
    mJniSyncCloudData = new JNISyncCloudData();
  }

  public boolean CancelSyncData() {
    return mJniSyncCloudData.CancelSyncData(maddr);
  }

  public int Create() {
    maddr = mJniSyncCloudData.Create();
    return maddr;
  }

  public String GetSyncData() {
    return mJniSyncCloudData.GetSyncData(maddr);
  }

  public String GetUserInfo() {
    return mJniSyncCloudData.GetUserInfo(maddr);
  }

  /**
   * The native return value is discarded, so this reports true whatever the call did.
   */
  public boolean QueryInterface() {
    mJniSyncCloudData.QueryInterface(maddr);
    return true;
  }

  public boolean Release() {
    mJniSyncCloudData.Release(maddr);
    return true;
  }

  public boolean SCDStartup() {
    return mJniSyncCloudData.SCDStartup(maddr);
  }

  public boolean SetUserInfo(String s) {
    return mJniSyncCloudData.SetUserInfo(maddr, s);
  }

  public boolean SyncData(String s) {
    return mJniSyncCloudData.SyncData(maddr, s);
  }
}
