package com.melrivex.accel.detector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects the intervals between sensor event timestamps so the detectors can adapt dt_max to
 * the actual event rate. Intervals are kept in seconds.
 */
public class DtCollector {
  private static final float NANOSECONDS_IN_SECOND = 1e9f;

  private final List<Float> dts = new ArrayList<Float>();
  private long lastTime = -1;
  private boolean frozen = false;

  /**
   * Records the interval from the previous timestamp; the first timestamp only starts the count.
   */
  public void newSensorTime(long nanos) {
    if (frozen) {
      return;
    }
    if (lastTime >= 0) {
      dts.add((nanos - lastTime) / NANOSECONDS_IN_SECOND);
    }
    lastTime = nanos;
  }

  // Number of intervals collected
  public int size() {
    return dts.size();
  }

  // Stop taking new timestamps
  public void freeze() {
    frozen = true;
  }

  public float getMedianDt() {
    List<Float> sorted = sortedDts();
    int n = sorted.size();
    if (n == 0) {
      return 0f;
    }
    if (n % 2 == 1) {
      return sorted.get(n / 2);
    }
    return (sorted.get(n / 2 - 1) + sorted.get(n / 2)) / 2;
  }

  /**
   * The interval at BumpDetector.DT_MAX_PERCENTILE of the sorted intervals, so a few long gaps
   * (dropped readings) at the top are ignored.
   */
  public float getMaxDtAtUpperPercentile() {
    List<Float> sorted = sortedDts();
    if (sorted.isEmpty()) {
      return 0f;
    }
    return sorted.get((int) (BumpDetector.DT_MAX_PERCENTILE * (sorted.size() - 1)));
  }

  private List<Float> sortedDts() {
    List<Float> sorted = new ArrayList<Float>(dts);
    Collections.sort(sorted);
    return sorted;
  }
}
