/*
 * Thread subclass that only keeps a reference to its owning manager; the byte argument is ignored.
 */
package com.zalrovio.frm.bluetooth;

final class BluetoothWorkerThread extends Thread {	
	
	final ObdBluetoothManager owner;
    
	private BluetoothWorkerThread(ObdBluetoothManager owner) {
    	super();
    	this.owner = owner;
    }
	
	BluetoothWorkerThread(ObdBluetoothManager owner, byte unused) {
		this(owner);
	}
	
}
