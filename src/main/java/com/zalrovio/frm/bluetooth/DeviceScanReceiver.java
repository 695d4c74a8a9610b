/*
 * Handles Bluetooth broadcasts for ObdBluetoothManager and writes what it learns straight into
 * that manager's package-private fields bondState, device and devices. Found or newly bonded
 * devices are announced to the rest of the app as a "km.bluetooth" broadcast with id, name and mac
 * extras. The end of discovery with no device chosen produces a status message the same way.
 * Nothing is broadcast until the manager's context is set, which initialize does before
 * registering this receiver.
 */
package com.zalrovio.frm.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class DeviceScanReceiver extends BroadcastReceiver {		
    final ObdBluetoothManager owner;
    
    DeviceScanReceiver(ObdBluetoothManager owner) {
    	super();
    	this.owner = owner;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
    	String s = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(s)) {
			BluetoothDevice ddevice = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);// 得到该蓝牙设备

			System.out.println(ddevice.getName());
			System.out.print("\n" + ddevice.getName());
			
			// Each named device found overwrites owner.device, so after discovery it holds the
			// last one reported, whether bonded or not.
			if (ddevice != null && ddevice.getName() != null) {
				owner.bondState = ddevice.getBondState();
				owner.device = ddevice;
				switch (owner.bondState) {
				case BluetoothDevice.BOND_BONDED:
					Intent intbd = new Intent();
					intbd.setAction("km.bluetooth");
					intbd.putExtra("id", 1);//已连接/已配对
					intbd.putExtra("name", ddevice.getName());
					intbd.putExtra("mac", ddevice.getAddress());
					if (owner.context != null) {
						owner.context.sendBroadcast(intbd);
					}
					break;
				// Unbonded devices go out with an empty mac and a name built from a literal
				// prefix, the device name and its address, and are appended to owner.devices;
				// repeated reports of one device are appended again.
				case BluetoothDevice.BOND_NONE:
					try {
						Intent intbn = new Intent();
						intbn.setAction("km.bluetooth");
						intbn.putExtra("id", 1);
						intbn.putExtra("name", "发现" + ddevice.getName() + "_" + ddevice.getAddress());
						intbn.putExtra("mac", "");
						if (owner.context != null) {
							owner.context.sendBroadcast(intbn);
						}
						owner.devices.add(ddevice);
					} catch (Exception ex) {
						System.out.print("配对Error:" + ex.getMessage());
					}
					break;
				}
				
			}
		}
		else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(s)) {
			BluetoothDevice changedDevice = (BluetoothDevice) intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Every bond change updates bondState, but only a change to BOND_BONDED replaces the
			// chosen device and announces it.
			owner.bondState = changedDevice.getBondState();
			switch (owner.bondState) {
			case BluetoothDevice.BOND_BONDED:
				owner.device = changedDevice;
				
				Intent intent2 = new Intent();
				intent2.setAction("km.bluetooth");
				intent2.putExtra("id", 1);
				intent2.putExtra("name", changedDevice.getName());
				intent2.putExtra("mac", changedDevice.getAddress());
				if (owner.context != null) {
					owner.context.sendBroadcast(intent2);
				}
				break;
			}
		}
		else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(s)) {
			// Because any named found device sets owner.device, this status goes out only when no
			// device has been chosen by discovery or by findCarDevice.
			if (owner.device == null) {
				Intent intentt = new Intent();
				intentt.setAction("km.bluetooth");
				intentt.putExtra("id", 1);
				intentt.putExtra("name", "搜索结束!");
				intentt.putExtra("mac", "");
				if (owner.context != null) {
					owner.context.sendBroadcast(intentt);
				}

				Log.v("", "find over");
			}
		}
		else if (s.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			
			// Waits 500 ms on the receiver thread, then confirms a supplied pairing key through
			// setPairingConfirmation looked up by reflection, or sets a fixed PIN through
			// setPairingPin when the key extra is absent (-1); failures are only printed.
			try {
				// 确认配对
				Thread.sleep(500);
				
				int pairingKey = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, -1);// 得到配对码
				boolean isVerify = false;
				
				if (pairingKey != -1) {
					String pin = String.format("%06d", pairingKey);// 格式化为六位字符串

					isVerify = ((Boolean) (BluetoothDevice.class.getMethod(
							"setPairingConfirmation", boolean.class).invoke(
									device, true))).booleanValue();
				} 
				else {
					ObdBluetoothManager.setPairingPin(BluetoothDevice.class, device, "1234");// 设置配对的PIN
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
    }
    
}
