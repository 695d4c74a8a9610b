/*
 * Gives Java callers typed access to native key-value settings through JNISysConfig: Create
 * records the native handle in mAddr, and Load, Reset, the GetKey and SetKey overloads,
 * QueryInterface and Release forward that handle with their arguments. Java picks an overload by
 * the static type of the second argument, e.g. GetKey("k", 0) takes the int path and GetKey("k",
 * 0L) the long one. Until Create runs the handle passed is 0.
 */
package com.baidu.nplatform.comjni.map.sysconfig;

public class AppSysConfig {
  private int mAddr = 0;
  private JNISysConfig mJniSysConfig = null;

  public AppSysConfig() {
    // Field initializers run before this body, so the field is always null here and a new
    // JNISysConfig is always made.
    if (mJniSysConfig == null) {
      mJniSysConfig = new JNISysConfig();
    }
  }

  public int Create() {
    mAddr = mJniSysConfig.Create();
    return mAddr;
  }

  public double GetKey(String key, double defValue) {
    return mJniSysConfig.GetKey(mAddr, key, defValue);
  }

  public float GetKey(String key, float defValue) {
    return mJniSysConfig.GetKey(mAddr, key, defValue);
  }

  public int GetKey(String key, int defValue) {
    return mJniSysConfig.GetKey(mAddr, key, defValue);
  }
  
  public long GetKey(String key, long defValue) {
    return mJniSysConfig.GetKey(mAddr, key, defValue);
  }

  public String GetKey(String key, String defValue) {
    return mJniSysConfig.GetKey(mAddr, key, defValue);
  }

  public boolean Load(String sName, String sRevision, String sSPName, int nType,
      int id, int size, String loadPath) {
    return mJniSysConfig.Load(mAddr, sName, sRevision, sSPName, nType, id, size,
                              loadPath);
  }

  public int QueryInterface() {
    return mJniSysConfig.QueryInterface(mAddr);
  }

  public int Release() {
    return mJniSysConfig.Release(mAddr);
  }

  public boolean Reset() {
    return mJniSysConfig.Reset(mAddr);
  }

  public boolean SetKey(String key, double defValue) {
    return mJniSysConfig.SetKey(mAddr, key, defValue);
  }

  public boolean SetKey(String key, float defValue) {
    return mJniSysConfig.SetKey(mAddr, key, defValue);
  }

  public boolean SetKey(String key, int defValue) {
    return mJniSysConfig.SetKey(mAddr, key, defValue);
  }
  
  public boolean SetKey(String key, long defValue) {
    return mJniSysConfig.SetKey(mAddr, key, defValue);
  }
  
  public boolean SetKey(String key, String defValue) {
    return mJniSysConfig.SetKey(mAddr, key, defValue);
  }
}
