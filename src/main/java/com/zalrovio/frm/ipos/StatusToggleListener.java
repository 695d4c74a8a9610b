/*
 * Starts or stops the terminal bridge from the status toggle. Turning it on repeats IPosActivity's
 * start-up: reload the socket address, open the serial streams, clear the pending frames, clear
 * stopped and start each worker thread that does not yet exist. A failure shows an error dialog
 * chosen by its type. Turning it off sets stopped, closes the socket and clears the log.
 */
package com.zalrovio.frm.ipos;

import android.widget.CompoundButton;

import com.zalrovio.frame.R;
import com.zalrovio.frm.ipos.net.SocketClient;
import com.zalrovio.frm.map.MapApplication;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.Properties;

final class StatusToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final IPosActivity activity;

	StatusToggleListener(IPosActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			// start services
			activity.app = (MapApplication) activity.getApplication();

		// An unreadable properties file leaves SocketClient's previous host and port in place.
		Properties props = new Properties();
		try {
			InputStream in = activity.app.getAssets().open("app.properties");
			props.load(in);
			int k = Integer.parseInt(props.getProperty("socketport"));
			String ip = props.getProperty("socketip");
			SocketClient.port = k;
			SocketClient.ip = ip;
		} catch (IOException e) {
		}
			try {
				activity.serialPort = activity.app.getSerialPort();
				activity.serialOut = activity.serialPort.b();
				activity.serialIn = activity.serialPort.a();
				if(activity.serialIn.available() > 0)
					activity.serialIn.read();// flush receive buffer!
				activity.serialOut.flush();

				activity.pendingReply = activity.pendingResult = null;
				activity.stopped = false;
				// Existing thread objects are kept, because neither this listener nor IPosActivity
				// sets these fields back to null.
				if (activity.sendThread == null) {
					activity.sendThread = new SendThread(activity);
					activity.sendThread.start();
				}
				if (activity.pollThread == null) {
					activity.pollThread = new HistoryAdapter(activity);
					activity.pollThread.start();
				}
			} catch (SecurityException e) {
				activity.showErrorDialog(R.string.error_security);
			} catch (IOException e) {
				activity.showErrorDialog(R.string.error_unknown);
				
			} catch (InvalidParameterException e) {
				activity.showErrorDialog(R.string.error_configuration);
			}catch (ExceptionInInitializerError e) {
				activity.showErrorDialog(R.string.error_ipos1);
			} catch(NoClassDefFoundError e){
				activity.showErrorDialog(R.string.error_ipos2);
			} catch(Exception e) {
				activity.showErrorDialog(R.string.error_iposall);
			}
		} else {

			// Only the flag, the socket and the log are reset; the serial streams stay open, and
			// the thread fields keep their objects.
			activity.stopped = true;
			SocketClient.close();
			activity.logView.setText("");
		}
	}
}
