/*
 * Owns the accelerometer registration for a GravityListener and holds the thresholds and context
 * that the listener reads directly. Call attach first, because it obtains the SensorManager that
 * startListening and stopListening both use.
 */
package com.zalrovio.frm.gravity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力加速度监听
 *
 */
public final class GravityMonitor {
	private SensorManager sensorManager;
	
	/**
	 * Both thresholds are in g and are strict bounds on the absolute value of each axis.
	 */
	double minThreshold = 3;
	double maxThreshold = 100;
	
	Context context = null;
	
	private boolean registered = false;
	
	final SensorEventListener listener = new GravityListener(this);
	
    public final void startListening() {
        Sensor s = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(listener, 
        		s, SensorManager.SENSOR_DELAY_NORMAL);
        this.registered = true;
    }
    
    public final void attach(Context context){
    	    this.context  = context;
	    this.sensorManager = (SensorManager) 
	    	this.context.getSystemService(Context.SENSOR_SERVICE);
    }
    
    
    public final void stopListening() {
        if (this.registered)
        		this.sensorManager.unregisterListener(this.listener);
    }
}
