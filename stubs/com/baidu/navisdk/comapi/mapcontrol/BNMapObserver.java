// Stands in for the navigation SDK's BNMapObserver (not served by Maven Central): what the map
// renderer reports (status change, panorama, tap).
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public interface BNMapObserver {
	void onMapStatusChange(MapStatus mapStatus);

	void onPanoStatusChange(boolean bStart);

	void onMapClick(int x, int y);
}
