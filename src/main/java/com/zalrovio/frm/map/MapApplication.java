package com.zalrovio.frm.map;

import android.app.Application;

import android_serial_api.SerialPort;

import com.baidu.location.LocationClient;
import com.zalrovio.util.DbHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.Properties;

/**
 * The application: sets up the database and the location client at start and holds the serial
 * port of the payment terminal.
 */
public class MapApplication extends Application {

	private static MapApplication instance;

	private static LocationClient locationClient;

	private SerialPort serialPort;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ensureInitialized();
	}

	public static MapApplication getInstance() {
		return instance;
	}

	public static LocationClient getLocationClient() {
		return locationClient;
	}

	/** Creates the database when it is missing and the location client once. */
	public void ensureInitialized() {
		DbHelper.createDatabase(this);
		if (locationClient == null) {
			locationClient = new LocationClient(this);
		}
	}

	/**
	 * Opens the port named by "serialport" and "baudrate" in assets/app.properties, once;
	 * without them the settings are refused.
	 */
	public SerialPort getSerialPort() throws SecurityException, IOException,
			InvalidParameterException {
		if (serialPort == null) {
			Properties props = new Properties();
			InputStream in = getAssets().open("app.properties");
			props.load(in);
			in.close();
			String path = props.getProperty("serialport", "");
			String baudrate = props.getProperty("baudrate", "");
			if (path.length() == 0 || baudrate.length() == 0) {
				throw new InvalidParameterException();
			}
			serialPort = new SerialPort(new File(path), Integer.parseInt(baudrate), 0);
		}
		return serialPort;
	}
}
