/*
 * Receives sensor events for a GravityMonitor, ignores every sensor but the accelerometer, and
 * scales each axis to multiples of 9.8. It then broadcasts an intent carrying all three scaled
 * values whenever any one axis's absolute value lies strictly between the monitor's minimum and
 * maximum thresholds.
 */
package com.zalrovio.frm.gravity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.Log;

/**
 * 重力监听
 *
 */
final class GravityListener implements SensorEventListener {
	
	final GravityMonitor monitor;
	
	GravityListener(GravityMonitor monitor){
		this.monitor = monitor;
	}
	 
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    	Log.i("sensor", "onAccuracyChanged");
    }
    
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        
	  Log.i("sensor", "onSensorChanged");
        
        // Dividing by 9.8 turns m/s² into g. For example, a reading of 39.2 on x becomes 4.0,
        // which passes the check below with the monitor's default bounds of 3 and 100.
        float gravity_x = event.values[0] / (float)9.8;
        float gravity_y = event.values[1] / (float)9.8;
        float gravity_z = event.values[2] / (float)9.8;
       
        if (Math.abs(gravity_x) > monitor.minThreshold && Math.abs(gravity_x) < monitor.maxThreshold
        		|| Math.abs(gravity_y) > monitor.minThreshold && Math.abs(gravity_y) < monitor.maxThreshold
        		|| Math.abs(gravity_z) > monitor.minThreshold && Math.abs(gravity_z) < monitor.maxThreshold){
	        	Intent intent = new Intent();
			intent.setAction("km.gravity");
			intent.putExtra("id", 2);
			intent.putExtra("x",gravity_x);
			intent.putExtra("y",gravity_y);
			intent.putExtra("z",gravity_z);
			// Only the monitor's attach sets the context, so no broadcast goes out before attach.
			if (monitor.context!=null)monitor.context.sendBroadcast(intent);
        }
    }
}
