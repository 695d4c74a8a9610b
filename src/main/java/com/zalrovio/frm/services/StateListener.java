package com.zalrovio.frm.services;

/**
 * Told by KmDataService when the OBD link is up and polling starts (1).
 */
public interface StateListener {
	void onStateChanged(int state);
}
