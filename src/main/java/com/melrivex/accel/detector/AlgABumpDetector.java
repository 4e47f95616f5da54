/*
 * Flags a bump when the summed absolute per-axis change between the window's last two samples
 * exceeds the adjusted threshold, and those two samples are closer in time than the adaptive dt
 * maximum.
 */
package com.melrivex.accel.detector;

import java.util.List;

public class AlgABumpDetector extends SampleWindowBumpDetector {

  private final static float DEFAULT_WINDOW_DURATION = .2f;
  private final static float DEFAULT_THRESHOLD = 1.0f;

  public AlgABumpDetector() {
    setOption(OPT_WINDOW_DURATION, DEFAULT_WINDOW_DURATION);
    setOption(OPT_THRESHOLD, DEFAULT_THRESHOLD);
  }

  @Override
  protected boolean processWindow(List<Sample> window) {
    boolean bumpDetected = false;
    // Two samples are needed to form a delta, so smaller windows never report a bump.
    if (window.size() < 2) {
      return false;
    }

    int length = window.size();
    Sample lastSample = window.get(length - 1);
    Sample prevSample = window.get(length - 2);

    float dt = lastSample.timestamp - prevSample.timestamp;
    float dx = Math.abs(lastSample.values[0] - prevSample
        .values[0]), dy = Math.abs(lastSample.values[1] - prevSample
        .values[1]), dz = Math.abs(lastSample.values[2] - prevSample.values[2]);

    float sum = dx + dy + dz;

    // Example: deltas of 0.4, 0.5 and 0.3 sum to 1.2, which beats the default threshold of 1.0
    // when there is no modifier.
    if (sum > getAdjustedThreshold() && dt < getAdaptiveDtMax()) {
      bumpDetected = true;
    }
    return bumpDetected;
  }

  @Override public String getName() {
    return "AlgA Bump Detector";
  }
}
