/*
 * Holds one accelerometer reading in units of g, plus its timestamp in seconds.
 */
package com.melrivex.accel.detector;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;

public class Sample {
  public float[] values;
  public float   timestamp;
  private final static double NANOSECONDS_IN_SECOND = 1e9;
  long index;

  public Sample(SensorEvent event) {
    // Dividing by standard gravity makes a reading of 9.80665 m/s² equal 1.0.
    values = new float[]{event.values[0]/SensorManager.GRAVITY_EARTH, event.values[1]/SensorManager.GRAVITY_EARTH,event.values[2]/SensorManager.GRAVITY_EARTH};
    // Timestamps are in seconds with their fraction, e.g. 2.6e9 ns becomes 2.6.
    timestamp = (float) (event.timestamp / NANOSECONDS_IN_SECOND);
  }
}
