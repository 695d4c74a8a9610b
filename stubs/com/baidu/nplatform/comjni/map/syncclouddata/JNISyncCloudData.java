// Stands in for the navigation engine's native cloud-sync binding (its JNI library and the sync
// server are not had): it keeps the user info and the last data handed to it in memory and syncs
// with no server.
package com.baidu.nplatform.comjni.map.syncclouddata;

public class JNISyncCloudData {
	private String mUserInfo;
	private String mSyncData;

	public int Create() {
		return 0;
	}

	public int QueryInterface(int addr) {
		return 0;
	}

	public int Release(int addr) {
		mUserInfo = null;
		mSyncData = null;
		return 0;
	}

	public boolean SCDStartup(int addr) {
		return false;
	}

	public boolean CancelSyncData(int addr) {
		return true;
	}

	public boolean SetUserInfo(int addr, String info) {
		mUserInfo = info;
		return true;
	}

	public String GetUserInfo(int addr) {
		return mUserInfo;
	}

	public boolean SyncData(int addr, String data) {
		mSyncData = data;
		return false;
	}

	public String GetSyncData(int addr) {
		return mSyncData;
	}
}
