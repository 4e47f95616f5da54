package com.melrivex.accel.detector;

import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * For bump detectors that are subclasses of this class, we can be sure they are using windows
 * in their bump detection process.
 */
public abstract class SampleWindowBumpDetector extends BumpDetector {
  private static final float DEFAULT_DEBOUNCE_DURATION = 1.0f; // In seconds..

  //TODO: How large do we really need this?
  public final static String OPT_WINDOW_DURATION="window_duration";
  private final static float DEFAULT_WINDOW_DURATION = 0.04f;        //number of seconds in the sampling window
  public final static String OPT_DEBOUNCE_DURATION="debounce_duration";

  private static final int SUPER_WINDOW_MIN_SIZE = 5;
  public boolean didExplicitlySetWindowDuration = false;

  protected List<Sample> samples;
  protected static final int SAMPLE_BUFFER_SIZE = 100;   //number of samples to buffer
  protected static final float NANOSECONDS_IN_SECOND = 1e9f;
  protected static final float GRAVITY_METRIC = 9.81f;
  protected static final float MIN_DEBOUNCE_DURATION = (1f) * NANOSECONDS_IN_SECOND;

  // Samples are used as a FIFO queue: new ones are appended, old ones removed from the front
  // sampleNumber could be used to check samplings rates etc
  protected long sampleNumber;
  protected float lastBumpTime;

  public SampleWindowBumpDetector() {
    samples = new ArrayList<Sample>();
    setOption(OPT_WINDOW_DURATION, DEFAULT_WINDOW_DURATION);
    setOption(OPT_THRESHOLD, DEFAULT_THRESHOLD);
    setOption(OPT_DEBOUNCE_DURATION, DEFAULT_DEBOUNCE_DURATION);

    lastBumpTime = 0;
    // The setOption above sets this flag, so it is cleared to make the default count as not
    // explicit. Subclass constructors that set the window duration later set it again.
    didExplicitlySetWindowDuration = false;

  }

    @Override
    public void setOption(String key, Float value) {
        super.setOption(key, value);
        // Any set of the window duration, including from a subclass constructor, makes
        // computedWindowDuration return the option.
        if (key.equals(OPT_WINDOW_DURATION)) {
          didExplicitlySetWindowDuration = true;
        }
    }

    /**
     * The key is ignored: any parseable non-negative number passes. NaN and unparseable text fail.
     */
    @Override public boolean validateOption(String key, String value) {
    boolean ok = false;
    try {
      if (Float.parseFloat(value) >= 0) {
        ok = true;
      }
    } catch (Exception e) {
      ok = false;
    }
    return ok;
  }

  // Subclasses can override this method to access the sub_window values and do something with them
  // Do not clear samples in the subwindow, as then the sub_windows wont print their values correctly
  // Can be good for showing some debugging information for the bump algs like 'degrees' for range
  // computation, per sub_window
  public void displaySample(List<Sample> window, int index) {

  }

  /**
   * The samples list must not be empty. The result is a subList view backed by samples, so it must
   * be used before samples is next changed structurally.
   */
  protected List<Sample> getWindow(List<Sample> samples, float subWindowDuration, int minWindowSize) {
    Sample lastSample = samples.get(samples.size() - 1);
    float timeTo = lastSample.timestamp;
    float timeFrom = timeTo - subWindowDuration;

    int window_tail = samples.size() - 1, window_head = window_tail;

    // Search backwards to get the subwindow samples
    while (window_head > 0 && (samples.get(window_head).timestamp > timeFrom || window_tail - window_head + 1 < minWindowSize)) {
      window_head -= 1;
    }

    return samples.subList(window_head, window_tail + 1);
  }

  // Subclasses must compute what type of information they want from the window
  protected abstract boolean processWindow(List<Sample> window);

  @Override
  public boolean processEvent(SensorEvent event) {

    // Called first so this event's timestamp feeds the dt collector before processWindow reads the
    // adaptive dt max.
    super.processEvent(event);

    // 'Queue' implementation of samples in the window
    // Trim off the front if we have too many samples
    samples.add(new Sample(event));

    // Caps the buffer at 100 samples, dropping the oldest.
    if (samples.size() > SAMPLE_BUFFER_SIZE) {
      samples.remove(0);
    }

    List<Sample> window = getWindow(samples, superWindowDuration(), SUPER_WINDOW_MIN_SIZE);

    // Delegate to the specific child class to compute whether or not we should register as a bump
    // in the current window
    sampleNumber += 1;
    boolean bumpDetected = processWindow(window);

    Sample lastSample = samples.get(samples.size()-1);
    float currentTime = lastSample.timestamp;

    if (bumpDetected) {
      // Timestamps are in seconds. Example: with a debounce of 1 and a last bump at 10, a bump
      // at 10.9 is dropped and one at 11 is kept.
      float debounce = Math.max(this.getOption(OPT_DEBOUNCE_DURATION), computedWindowDuration());
      if (currentTime - lastBumpTime < debounce) { // In sec
        bumpDetected = false; // too quick after last bump, we dont think this one is real
      } else {
        // Only accepted bumps move lastBumpTime; suppressed ones do not extend the wait.
        lastBumpTime = currentTime;
        bumpDetected = true;
      }
    }
    return bumpDetected;
  }

  // Get the 'computed_size' of the window, based on parameters or other data we have
  // if window is explicitcity set, then return that, other wise compute
  public float computedWindowDuration() {
    if (didExplicitlySetWindowDuration) {
      return getOption(OPT_WINDOW_DURATION);
    } else {
      // Example: an adaptive dt max of 0.05 gives 0.1; the result never falls below 0.04.
      return Math.max(2*getAdaptiveDtMax(), DEFAULT_WINDOW_DURATION);
    }
  }

  protected float superWindowDuration() {
    return computedWindowDuration();
  }

  public void displayWindow(List<Sample> window) {
    for (int i=0; i<window.size(); i++) {
      displaySample(window, i);
    }
  }
}
