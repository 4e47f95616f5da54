package com.melrivex.accel.detector;

import java.util.List;

/**
 * Bump detector based on first discrete derivative (slope) of accelerometer readings
 */
public class SlopeBumpDetector extends SampleWindowBumpDetector {

  private final static float DEFAULT_WINDOW_DURATION = 0.2f;
  private final static float DEFAULT_THRESHOLD       = 35f;

  public SlopeBumpDetector() {
    setOption(OPT_WINDOW_DURATION, DEFAULT_WINDOW_DURATION);
    setOption(OPT_THRESHOLD, DEFAULT_THRESHOLD);
  }

  @Override
  protected boolean processWindow(List<Sample> window) {
    // If no previous sample available, we can't compute differences
    if (window.size() < 2) {
      return false;
    }

    // Sums of slopes in window (positive and negative)
    float sum_xp = 0f, sum_xn = 0f, sum_yp = 0f, sum_yn = 0f, sum_zp = 0f, sum_zn = 0f;

    for (int i=1; i<window.size(); i++) {
      float dx = window.get(i).values[0] - window.get(i - 1).values[0];
      float dy = window.get(i).values[1] - window.get(i - 1).values[1];
      float dz = window.get(i).values[2] - window.get(i - 1).values[2];

      // Positive and negative slopes are summed apart so the product below needs movement both
      // ways on an axis. A one-way ramp scores 0.
      if (dx > 0) {
        sum_xp += Math.abs(dx);
      } else if (dx < 0) {
        sum_xn += Math.abs(dx);
      }

      if (dy > 0) {
        sum_yp += Math.abs(dy);
      } else if (dy < 0) {
        sum_yn += Math.abs(dy);
      }

      if (dz > 0) {
        sum_zp += Math.abs(dz);
      } else if (dz < 0) {
        sum_zn += Math.abs(dz);
      }
    }
    float duration = window.get(window.size() -1).timestamp - window.get(0).timestamp;
    // divide by duration, since our time sample rate varies slightly
    sum_xp /= duration;
    sum_xn /= duration;
    sum_yp /= duration;
    sum_yn /= duration;
    sum_zp /= duration;
    sum_zn /= duration;

    // Actual heuristic based on slope of accelerometer signal
    float slopeScore = sum_xp * sum_xn + sum_yp * sum_yn + sum_zp * sum_zn;
    return (slopeScore > getAdjustedThreshold());
  }

  @Override public String getName() {
    return "Slope Bump Detector";
  }
}
