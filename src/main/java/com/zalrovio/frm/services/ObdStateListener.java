package com.zalrovio.frm.services;

/**
 * Told by KmDataService when the car's computer stops answering (-1) or answers again (1).
 */
public interface ObdStateListener {
	void setObdState(int state);
}
