// Stands in for the navigation engine's native system-config binding (its JNI library is not
// rebuilt): keys live in memory; a key never set gives the default, and no config file is loaded.
package com.baidu.nplatform.comjni.map.sysconfig;

import java.util.HashMap;
import java.util.Map;

public class JNISysConfig {
	private final Map<String, Object> mKeys = new HashMap<String, Object>();

	public int Create() {
		return 0;
	}

	public int QueryInterface(int addr) {
		return 0;
	}

	public int Release(int addr) {
		mKeys.clear();
		return 0;
	}

	public boolean Reset(int addr) {
		mKeys.clear();
		return true;
	}

	public boolean Load(int addr, String name, String revision, String spName, int type, int id,
			int size, String loadPath) {
		return false;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String key, T defValue) {
		Object v = mKeys.get(key);
		return v != null && defValue != null && v.getClass() == defValue.getClass() ? (T) v : defValue;
	}

	public double GetKey(int addr, String key, double defValue) {
		return get(key, defValue);
	}

	public float GetKey(int addr, String key, float defValue) {
		return get(key, defValue);
	}

	public int GetKey(int addr, String key, int defValue) {
		return get(key, defValue);
	}

	public long GetKey(int addr, String key, long defValue) {
		return get(key, defValue);
	}

	public String GetKey(int addr, String key, String defValue) {
		Object v = mKeys.get(key);
		return v instanceof String ? (String) v : defValue;
	}

	public boolean SetKey(int addr, String key, double value) {
		mKeys.put(key, value);
		return true;
	}

	public boolean SetKey(int addr, String key, float value) {
		mKeys.put(key, value);
		return true;
	}

	public boolean SetKey(int addr, String key, int value) {
		mKeys.put(key, value);
		return true;
	}

	public boolean SetKey(int addr, String key, long value) {
		mKeys.put(key, value);
		return true;
	}

	public boolean SetKey(int addr, String key, String value) {
		mKeys.put(key, value);
		return true;
	}
}
