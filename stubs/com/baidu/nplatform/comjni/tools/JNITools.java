// Stands in for the navigation engine's native tools binding (its JNI library is not rebuilt):
// the distance of two map-unit points is worked out here; the engine's geometry strings are not
// decoded, so the string conversions leave the bundle as it was.
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

public class JNITools {
	public static void GetDistanceByMC(Bundle bundle) {
		double dx = bundle.getDouble("x2") - bundle.getDouble("x1");
		double dy = bundle.getDouble("y2") - bundle.getDouble("y1");
		bundle.putDouble("distance", Math.sqrt(dx * dx + dy * dy));
	}

	public static void TransGeoStr2ComplexPt(Bundle bundle) {
	}

	public static void TransGeoStr2Pt(Bundle bundle) {
	}
}
