package com.melrivex.accel.detector;

import java.util.List;

public class RangeBumpDetector extends SampleWindowBumpDetector {
  /**
   * Returns the [x,y,z] range of slopes in given window
   *
   * @param window samples to examine
   * @return the range (max - min) of the sample-to-sample deltas per axis
   */
  protected float[] getSlopeRanges(List<Sample> window) {

    // With fewer than two samples, min and max start equal and the loop never changes them, so all
    // ranges are 0.
    float start_v[] = new float[] { 0f,0f,0f}, next_v[] = new float[] {0f, 0f, 0f};

    if (window.size() > 0) {
      start_v = window.get(0).values;
    }
    if (window.size() > 1) {
      next_v = window.get(1).values;
    }

    // Seeding min and max with the first delta includes it even when its dt would be skipped.
    // Example: deltas 0.2, -0.1, 0.3 give a range of 0.4.
    float dmax_x = next_v[0] - start_v[0], dmin_x = dmax_x;
    float dmax_y = next_v[1] - start_v[1], dmin_y = dmax_y;
    float dmax_z = next_v[2] - start_v[2], dmin_z = dmax_z;
    for (int i=1; i<window.size(); i++) {
      float[] v = window.get(i).values, v_prev = window.get(i-1).values;
      float t = window.get(i).timestamp, t_prev = window.get(i-1).timestamp;
      float dt = t - t_prev;

      if (dt < getAdaptiveDtMax()) { // Don't compute w/ large dt periods (some weirdness going on or dropped readings...)
        float dx = v[0]-v_prev[0], dy = v[1]-v_prev[1], dz = v[2]-v_prev[2];

        if (dmin_x > dx) { dmin_x = dx; }
        if (dmax_x < dx) { dmax_x = dx; }
        if (dmin_y > dy) { dmin_y = dy; }
        if (dmax_y < dy) { dmax_y = dy; }
        if (dmin_z > dz) { dmin_z = dz; }
        if (dmax_z < dz) { dmax_z = dz; }
      }
    }

    return new float[] {dmax_x - dmin_x, dmax_y - dmin_y, dmax_z - dmin_z};
  }

  @Override
  protected boolean processWindow(List<Sample> window) {
    float[] ranges = getSlopeRanges(window);
    // This sum is unweighted; the axis factors are not applied here.
    float totalScore = ranges[0] + ranges[1] + ranges[2];
    return (totalScore > getAdjustedThreshold());
  }

  @Override public String getName() {
    return "Range Bump Detector";
  }
}
