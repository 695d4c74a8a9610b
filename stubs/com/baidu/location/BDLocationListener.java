// Stands in for the Baidu location SDK's BDLocationListener (not served by Maven Central).
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
