package com.zalrovio.frm.gravity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/** The gravity monitor tells the data service of a jolt, and of nothing less. */
@RunWith(RobolectricTestRunner.class)
public class GravityMonitorTest {
	@Test
	public void aJoltIsReportedAndAnOrdinaryBumpIsNot() {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		GravityMonitor monitor = new GravityMonitor();
		monitor.attach(app);
		monitor.startListening();

		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 9.8f, 19.6f, 9.8f }).build());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 39.2f, 0f, 9.8f }).build());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("km.gravity", sent.get(0).getAction());
		assertEquals(4f, sent.get(0).getFloatExtra("x", 0f), 0.001f);

		monitor.stopListening();
		assertFalse(shadowOf(sensors).hasListener(monitor.listener));
	}
}
