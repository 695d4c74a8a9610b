package com.zalrovio.frm.obd;

import android.content.Context;

import com.zalrovio.frm.bluetooth.CarState;

import java.io.IOException;

/**
 * The link to the car's OBD adapter, over Bluetooth (ObdBluetoothManager) or Wi-Fi (ObdConnection),
 * as KmDataService drives it.
 */
public interface ObdDataSource {

	/** Keeps the context and reads the settings the link needs. */
	void initialize(Context context);

	/** Whether the adapter is reachable (a paired device, or the adapter's Wi-Fi network). */
	boolean findCarDevice();

	void connect() throws Exception;

	void disconnect() throws IOException;

	/** Releases the adapter. */
	void close();

	/** Sends "01 00" until the car answers; gives the last reply. */
	String readFirstData();

	/** Checks the data items the trip needs; gives "ok", the name of the missing item, or "OBDERROR". */
	String detectProtocol(int mode) throws IOException, InterruptedException;

	/** Waits for the car's computer to answer "4100"; gives the last reply or "OBDERROR". */
	String readResponse();

	/** Reads one sample into the car state; gives the "01 00" reply, "DATAERROR" or "OBDERROR". */
	String readLiveData(CarState carState);
}
