// Stands in for the navigation engine's native location binding (its JNI library is not
// rebuilt): no native instance is made, so Create hands back handle 0 and coordinate encryption
// reports that it did nothing.
package com.baidu.nplatform.comjni.base.location;

import android.os.Bundle;

public class JNILocation {
	public int Create() {
		return 0;
	}

	public int QueryInterface(int addr) {
		return 0;
	}

	public int Release(int addr) {
		return 0;
	}

	public boolean CoordinateEncryptEx(int addr, float latitude, float longitude, Bundle bundle,
			String gpsTime) {
		return false;
	}
}
