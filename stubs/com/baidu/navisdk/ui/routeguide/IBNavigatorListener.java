// Stands in for the navigation SDK's IBNavigatorListener (not served by Maven Central): what the
// guidance page tells the app while it navigates.
package com.baidu.navisdk.ui.routeguide;

import com.baidu.navisdk.model.datastruct.LocData;
import com.baidu.navisdk.model.datastruct.SensorData;

public interface IBNavigatorListener {
	void notifyNmeaData(String nmea);

	void notifyGPSStatusData(int status);

	void notifyLoacteData(LocData locData);

	void notifySensorData(SensorData sensorData);

	void notifyStartNav();

	void notifyViewModeChanged(int mode);

	void onPageJump(int type, Object arg);

	void onYawingRequestStart();

	void onYawingRequestSuccess();
}
