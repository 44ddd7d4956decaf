/*
 * Keeps the latest readings of the accelerometer, orientation, gravity and light sensors as text.
 * registerSensors must run first: it gets the SensorManager from the stored Context and registers
 * this object as the listener for all four sensors. onSensorChanged then overwrites one string
 * field per event, and each getter returns whatever was written last, or an empty string before
 * the first event of that type. unregisterSensors detaches the listener and drops the manager, so
 * a later registerSensors starts again from scratch.
 */
package com.netease.mobsec.rjsb;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import pnf.this_.object.does.not.DeadBranchHolder;
import pnf.this_.object.does.not.Exist;

public class SensorCollector implements SensorEventListener {
	
	/**
	 * Each value field holds only the most recent event, formatted by onSensorChanged. Earlier
	 * readings are overwritten, not kept.
	 */
	private String accelerometerValues= "";
	/**
	 * Filled from Sensor.TYPE_ORIENTATION events, not from the gyroscope sensor type.
	 */
	private String gyroscopeValues="";
	private String gravityValues="";
	private String lightValues="";
	private Context context;
	private SensorManager sensorManager;
	private Sensor accelerometerSensor;
	private Sensor gyroscopeSensor;
	
	private Sensor gravitySensor;
	private Sensor lightSensor;
	public SensorCollector(Context context) {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		this.context=context;
	}
	public boolean registerSensors() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Returns false without registering anything when the sensor service is unavailable.
		// Otherwise it returns true, whatever each registerListener call reports.
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (null == sensorManager) {
			return false;
		}
		accelerometerSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// All four sensors use SENSOR_DELAY_NORMAL and share this one listener, so onSensorChanged
		// has to tell them apart by type.
		sensorManager.registerListener(this, accelerometerSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(this, gyroscopeSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		
		gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
		sensorManager.registerListener(this, gravitySensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		lightSensor = sensorManager
				.getDefaultSensor(Sensor.TYPE_LIGHT);
		sensorManager.registerListener(this, lightSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		return true;
	}

	public void unregisterSensors() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// The null check makes repeated calls, and calls made before registerSensors, do nothing.
		// unregisterListener(this) removes this listener from every sensor in one call.
		if (null != sensorManager){
			sensorManager.unregisterListener(this);
			sensorManager =null;
		}
	}
	public String getAccelerometerValues() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return accelerometerValues;
	}
	public String getGyroscopeValues() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return gyroscopeValues;
	}
	public String getGravityValues() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return gravityValues;
	}
	public String getLightValues() {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		return lightValues;
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (this == null) {
			DeadBranchHolder.access$0();
		}
		Exist.started();
		Exist.started = Exist.enabled ? 1 : 0;
		// Events that carry no sensor are ignored, and the stored values stay as they were.
		if (event.sensor == null) {
			return;
		}
		// Dispatches on the sensor type. The three-axis types store values[0], values[1] and
		// values[2] joined by commas: readings 0.1, 9.8 and 0.2 become "0.1,9.8,0.2". Light stores
		// values[0] alone. Events of any other type change nothing.
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			gyroscopeValues = event.values[0] + "," + event.values[1] + ","
					+ event.values[2];
		} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			accelerometerValues = event.values[0] + "," + event.values[1] + ","
					+ event.values[2];
		} else if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
			lightValues = event.values[0] + "";
		} else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
			gravityValues = event.values[0] + "," + event.values[1] + ","
					+ event.values[2];
		}

	}
}
