/*
 * Wraps a JNILocation so callers need not carry the native handle: Create stores the returned
 * handle in maddr, and every other method passes it along, so until Create runs they pass 0.
 */
package com.baidu.nplatform.comjni.base.location;

import android.os.Bundle;

public class AppLocation {
  private int maddr = 0;
  private JNILocation mJniLocation = null;

  public AppLocation() {
    mJniLocation = new JNILocation();
  }

  public boolean Coordinate_encryptEx(float latitude, float longitude, Bundle bundle, String gpsTime) {
    return mJniLocation.CoordinateEncryptEx(maddr, latitude, longitude, bundle, gpsTime);
  }

  public int Create() {
    maddr = mJniLocation.Create();
    return maddr;
  }

  public int QueryInterface() {
    return mJniLocation.QueryInterface(maddr);
  }

  public int Release() {
    return mJniLocation.Release(maddr);
  }

}
