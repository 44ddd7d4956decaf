/*
 * Adds four sensor types to the shadow SensorManager, lets the collector register for them, then
 * pushes events and reads the stored values back as comma-joined strings. A later event of the
 * same type overwrites the earlier one, and a registered type that sent no event reads as empty.
 * Unregistering removes every listener.
 */
package com.netease.mobsec.rjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The security SDK's sensor sampler keeps the last values of the sensors Robolectric feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {

    @Test
    public void keepsTheLastValues() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_LIGHT};
        for (int type : types) {
            shadow.addSensor(ShadowSensor.newInstance(type));
        }
        SensorCollector collector = new SensorCollector(app);

        // Registration reports true once the shadow manager holds these sensors.
        assertTrue(collector.registerSensors());
        shadow.sendSensorEventToListeners(event(sensors, Sensor.TYPE_ACCELEROMETER, 0.5f, 9.8f, 0.1f));
        shadow.sendSensorEventToListeners(event(sensors, Sensor.TYPE_ORIENTATION, 90f, 10f, -5f));
        shadow.sendSensorEventToListeners(event(sensors, Sensor.TYPE_LIGHT, 320f, 0f, 0f));
        // A second accelerometer event replaces the first, so 1,2,3 is expected rather than
        // 0.5,9.8,0.1.
        shadow.sendSensorEventToListeners(event(sensors, Sensor.TYPE_ACCELEROMETER, 1f, 2f, 3f));

        assertEquals("1.0,2.0,3.0", collector.getAccelerometerValues());
        // The orientation sensor's values come back through getGyroscopeValues.
        assertEquals("90.0,10.0,-5.0", collector.getGyroscopeValues());
        // Light keeps only its first value, so 320 appears alone.
        assertEquals("320.0", collector.getLightValues());
        // Gravity was registered but sent no event, so its values read as an empty string.
        assertEquals("", collector.getGravityValues());

        collector.unregisterSensors();
        assertTrue(shadow.getListeners().isEmpty());
    }

    /**
     * Builds an event for the default sensor of the given type, carrying three values.
     */
    private static SensorEvent event(SensorManager sensors, int type, float x, float y, float z) {
        return SensorEventBuilder.newBuilder(sensors.getDefaultSensor(type), new float[]{x, y, z}).build();
    }
}
