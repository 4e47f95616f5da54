package com.melrivex.accel.detector;

import android.hardware.SensorEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Classes implementing BumpDetector should define some threshold-triggered action
 * based off accelerometer readings. Options are stored as named float values.
 */
public abstract class BumpDetector {

  public final static String DETECTORS_EXTRA = "detectors";

  public final static String OPT_THRESHOLD = "threshold";

  public final static String OPT_DT_MAX = "dt_max";

  public final static String OPT_XFACTOR = "x_factor";
  public final static String OPT_YFACTOR = "y_factor";
  public final static String OPT_ZFACTOR = "z_factor";

  public final static float DEFAULT_THRESHOLD = 1f;
  public final static float DEFAULT_DT_MAX    = 1.0f;

  public final static float DEFAULT_XFACTOR = 1.0f;
  public final static float DEFAULT_YFACTOR = 1.0f;
  public final static float DEFAULT_ZFACTOR = 1.0f;

  // 95th percentile to 'ignore' outliers on the upper side when setting dt_max
  public final static float DT_MAX_PERCENTILE = 0.95f;
  public final static int   DT_SAMPLE_SIZE    = 100;

  private final DtCollector dtCollector = new DtCollector();

  private float                  thresholdModifier;
  private final Map<String, Float> options = new HashMap<String, Float>();
  public Boolean isEnabled = true;

   /**
    * Validates a value for the given option
    * @param key Option name
    * @param value Option value
    * @return true if the value is valid otherwise false
    */
  public abstract boolean validateOption(String key, String value);

  /**
   * Get a descriptive name of the bump detector
   * @return the name of bump detector in use
   */
  public abstract String getName();

  /**
   * This runs before any subclass constructor, so subclasses may add to or overwrite these
   * options.
   */
  public BumpDetector() {
    setOption(OPT_DT_MAX, DEFAULT_DT_MAX);
    setOption(OPT_XFACTOR, DEFAULT_XFACTOR);
    setOption(OPT_YFACTOR, DEFAULT_YFACTOR);
    setOption(OPT_ZFACTOR, DEFAULT_ZFACTOR);
  }

  /**
   * Subclasses should implement algorithm and determine if event corresponds to bump
   *
   * @return true if a bump was detected, false otherwise
   */
  public boolean processEvent(SensorEvent event) {
    // Only the first 100 event timestamps are collected, then the collector is frozen. This base
    // method always returns false, and subclasses call it only to feed the collector.
    if ((dtCollector != null) && (dtCollector.size() < DT_SAMPLE_SIZE)) {
      dtCollector.newSensorTime(event.timestamp);
      if (dtCollector.size() >= DT_SAMPLE_SIZE) {
        dtCollector.freeze();
      }
    }

    return false;
  }

  /**
   * An invalid string leaves the option unchanged and returns false.
   */
  public boolean setOption(String key, String value) {
    boolean ok = validateOption(key, value);
    if (ok) {
      setOption(key, Float.parseFloat(value));
    }
    return ok;
  }

  /**
   * This path skips validation.
   */
  public void setOption(String key, Float value) {
      options.put(key, value);
  }

  public final float getOption(String key) {
    // The key must have been set; an absent key unboxes null and throws NullPointerException.
    return options.get(key);
  }



  // Return a list of options this bump detector supports
  // Make at least one assumption: all vals are floats
  // Saves from specifying in every implementation
  public String[] getOptionKeys() {
    // The order follows the HashMap and is not defined.
    Object[] keys = options.keySet().toArray();
    String[] rval = new String[keys.length];
    for (int i = 0; i < keys.length; i++) {
      rval[i] = (String) keys[i];
    }
    return rval;
  }

  /**
   * Set the threshold modifier for the duration of the next analysis window
   */
  // TODO: Handle negative modifiers..
  public void setThresholdModifier(float modifier) {
    thresholdModifier = modifier;
  }

  /**
   * The modifier stays in effect until it is set again. Example: threshold 1.0 with modifier 0.5
   * gives 1.5; modifier 0 gives the raw threshold.
   */
  public float getAdjustedThreshold() {
    return (1 + thresholdModifier) * getOption(OPT_THRESHOLD);
  }

  public float getAdaptiveDtMax() {
    // Start with the configured dt_max
    float dtMax = getOption(OPT_DT_MAX);

    // With no intervals, the configured value is used. With fewer than 20, it is 1.2 × the median,
    // e.g. median 0.05 gives 0.06. From 20 on, the upper-percentile value is used, floored at
    // 0.04.
    if (dtCollector.size() == 0) {
      // No data for us to do anything with, keep old max
    } else if (dtCollector.size() < 20) {
      // Not enough data for us to set the dt_max on percentile numbers - just go with the median
      dtMax = 1.2f * dtCollector.getMedianDt();
    } else { // 20 <= size
      // We have 20+ samples (the percentile calc doesn't make sense otherwise)
      // So use the max dt at the upper percentile, but don't set dt_max below some safe level
      dtMax = Math.max(dtCollector.getMaxDtAtUpperPercentile(), 0.04f);

    }
    return dtMax;
  }
}
