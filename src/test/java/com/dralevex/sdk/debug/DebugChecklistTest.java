package com.dralevex.sdk.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The rules under the launch: the checklist's count, and the flip that toggles the log window.
 */
public class DebugChecklistTest extends DebugTestBase {

	@Test
	public void eachItemCountsOnceAndTheCountOutlivesTheProcess() throws Exception {
		launch();
		// init (0), onCreate (13), onStart (14), onResume (17)
		assertTrue(checklistHeader(), checklistHeader().contains("已通过:4\t未通过:16"));
		// The statics are dropped as a new process would drop them, so the same count must come
		// from what was stored.
		clearStatics();
		launch();
		// the same four light again, counted once
		assertTrue(checklistHeader(), checklistHeader().contains("已通过:4\t未通过:16"));
	}

	@Test
	public void turningFaceDownAfterFaceUpTogglesTheLogWindow() throws Exception {
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(accelerometer);
		launch();
		// Only a face-down reading right after a face-up one toggles. The second face-down (turn
		// 2) and the face-up readings (turns 3 and 5) change nothing.
		float[] turns = {9.8f, -9.8f, -9.8f, 9.8f, -9.8f, 9.8f, -9.8f};
		boolean[] showing = {true, false, false, false, true, true, false};
		for (int i = 0; i < turns.length; i++) {
			// the sensor is read at most once every 100 ms of the clock
			Thread.sleep(110);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] {0, 0, turns[i]}).build());
			assertTrue("after turn " + i, DebugFloatLog.popupWindow.isShowing() == showing[i]);
		}
	}
}
