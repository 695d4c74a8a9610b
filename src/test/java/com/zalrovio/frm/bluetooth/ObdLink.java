package com.zalrovio.frm.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.UUID;

import standin.ObdAdapter;

/** Pairs the adapter stand-in as the "carman" Bluetooth device and serves the socket Robolectric gives the app. */
public final class ObdLink {
	public static final String ADDRESS = "00:11:22:33:44:55";

	private ObdLink() {
	}

	public static BluetoothDevice pair(ObdAdapter car) throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(ADDRESS);
		shadowOf(device).setName("carman");
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(bt).setBondedDevices(Collections.singleton(device));
		// Robolectric hands every caller the same socket, kept across tests: a fresh one for this
		// adapter, whose pipes are the adapter's end
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		ShadowBluetoothSocket pipes = shadowOf(socket);
		InputStream fromApp = pipes.getOutputStreamSink();
		OutputStream toApp = pipes.getInputStreamFeeder();
		// Java's pipes give up when the thread last on the other end has ended; the app talks from
		// a new thread at each stage, so wait for it
		InputStream in = new InputStream() {
			@Override
			public int read() throws IOException {
				while (true) {
					try {
						return fromApp.read();
					} catch (IOException e) {
						pause(e);
					}
				}
			}
		};
		OutputStream out = new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				while (true) {
					try {
						toApp.write(b, off, len);
						toApp.flush();
						return;
					} catch (IOException e) {
						pause(e);
					}
				}
			}
		};
		Thread t = new Thread(() -> {
			try {
				car.serve(in, out);
			} catch (IOException ignored) {
			}
		});
		t.setDaemon(true);
		t.start();
		return device;
	}

	private static void pause(IOException e) throws IOException {
		if (e.getMessage() == null || !e.getMessage().matches("Pipe broken|Write end dead|Read end dead")) {
			throw e;
		}
		try {
			Thread.sleep(20);
		} catch (InterruptedException ie) {
			throw new IOException(ie);
		}
	}
}
