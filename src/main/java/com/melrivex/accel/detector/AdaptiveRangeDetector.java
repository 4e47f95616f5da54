package com.melrivex.accel.detector;

import java.util.List;

/**
 * Scores the slope ranges over a short window, then uses a separate energy measure over a longer
 * window to shift the threshold for that score.
 */
public class AdaptiveRangeDetector extends RangeBumpDetector {
  private static final float DEFAULT_ENERGY_WINDOW_DURATION = 0.5f;


  private static final float DEFAULT_ENERGY_MODIFIER = 0.0f;
  private static final float DEFAULT_ENERGY_THRESHOLD = 0.7f;

  public static final String OPT_ENERGY_THRESHOLD       = "energy_threshold";
  public static final String OPT_ENERGY_WINDOW_DURATION = "energy_window_duration";
  public static final String OPT_ENERGY_MODIFIER        = "energy_modifier";

  private final static int MIN_SUBWINDOW_LENGTH = 3;
  public AdaptiveRangeDetector() {
    setOption(OPT_ENERGY_WINDOW_DURATION, DEFAULT_ENERGY_WINDOW_DURATION);
    // With the default modifier of 0, the energy check never changes the threshold until this
    // option is raised or lowered.
    setOption(OPT_ENERGY_MODIFIER, DEFAULT_ENERGY_MODIFIER);
    setOption(OPT_ENERGY_THRESHOLD, DEFAULT_ENERGY_THRESHOLD);

  }

  // Override the super_process_window method with the adaptive algorithm
  @Override
  protected boolean processWindow(List<Sample> superWindow) {
    boolean bumpDetected = false;
    float energy = getEnergy(superWindow);

    // Use a 'safe' window size so we can compute slope ranges for a single sample
    List<Sample> window = getWindow(superWindow, getOption(OPT_WINDOW_DURATION), MIN_SUBWINDOW_LENGTH);

    // Compute range-based slopes for the window
    float ranges[] = getSlopeRanges(window);

    // Add up the range-based slopes to get a 'score' for how likely a bump is
    float totalScore = (getOption(OPT_XFACTOR) * ranges[0]) +
        getOption(OPT_YFACTOR) * ranges[1] +
        getOption(OPT_ZFACTOR) * ranges[2];

    float adaptiveEnergyThreshold = getAdjustedThreshold();

    // The tricky part -
    // we are more likely to have a bump if the energy is high, since it indicates that more
    // 'bump-like' motion is going on

    // So we introduce an 'energy threshold' option and we adjust our slope threshold
    // by the energy modifier if we have energy above this
    if (energy > getOption(OPT_ENERGY_THRESHOLD)) {
      // The modifier is added as given: a negative value lowers the threshold, a positive one
      // raises it.
      adaptiveEnergyThreshold += getOption(OPT_ENERGY_MODIFIER);
    }

    if (totalScore > adaptiveEnergyThreshold) {
      // Bump detected!
      bumpDetected = true;
    }
    return bumpDetected;
  }

  // What is energy?
  // it's just the squared sums of the difference in each direction
  protected float getEnergy(List<Sample> superWindow) {
    float energy = 0f;

    // Starting at 1 pairs each sample with the one before it, so fewer than two samples give zero
    // energy. Example: deltas 0.1, 0.2, 0 give 0.01 + 0.04 = 0.05.
    for (int i = 1; i < superWindow.size(); i++) {
      float[] v = superWindow.get(i).values, v_prev = superWindow.get(i - 1).values;
      float t = superWindow.get(i).timestamp, t_prev = superWindow.get(i - 1).timestamp;
      float dt = t - t_prev;

      // Pairs whose gap reaches the adaptive dt max add nothing.
      if (dt < getAdaptiveDtMax()) {
        // Just sum of the squares of the deltas
        float dx = Math.abs(v[0] - v_prev[0]), dy = Math.abs(v[1] - v_prev[1]), dz = Math
            .abs(v[2] - v_prev[2]);

        // track total energy
        energy += dx * dx + dy * dy + dz * dz;
      }
    }
    return energy;
  }

  // Need to make super window big enough to encompass a full bump at least
  @Override
  protected float superWindowDuration() {
    // The processed window spans the energy duration (default 0.5), not the computed window
    // duration.
    return getOption(OPT_ENERGY_WINDOW_DURATION);
  }

  @Override public String getName() {
    return "Adaptive Range Detector";
  }
}
