/*
 * Runs each axis through a two-pole recursive bandpass filter and flags a bump when the summed
 * absolute filtered outputs exceed the adjusted threshold. The coefficients are derived once in
 * the constructor from the frequency options. The last two outputs for each axis persist in fields
 * between calls, so samples must arrive in order.
 */
package com.melrivex.accel.detector;

import java.util.List;

public class BPBumpDetector extends SampleWindowBumpDetector {

  private static final float DEFAULT_F_LOW  = 20.0f;
  private static final float DEFAULT_F_HIGH = 50.0f;
  private static final float DEFAULT_FS     = 100.0f;

  private static final float DEFAULT_THRESHOLD = 1.5f;

  public static final String OPT_F_LOW  = "f_low";
  public static final String OPT_F_HIGH = "f_high";
  public static final String OPT_FS     = "fs";

  float f_low;
  float f_high;
  float fs;

  float bw, f, r, k;

  float a0, a1, a2, b1, b2;

  float xp1, xp2, xp3, yp1, yp2, yp3, zp1, zp2, zp3;

  public BPBumpDetector() {
    setOption(OPT_F_LOW, DEFAULT_F_LOW);
    setOption(OPT_F_HIGH, DEFAULT_F_HIGH);
    setOption(BPBumpDetector.OPT_THRESHOLD,DEFAULT_THRESHOLD);
    setOption(OPT_FS, DEFAULT_FS);

    // With the defaults, bw is (50-20)/100 = 0.3 and f is 35/100 = 0.35 of the sample rate, which
    // gives r = 1-3*0.3 = 0.1.
    bw = (getOption(OPT_F_HIGH)-getOption(OPT_F_LOW)) / getOption(OPT_FS);
    f = (getOption(OPT_F_HIGH)+getOption(OPT_F_LOW))/2/getOption(OPT_FS);
    r = 1-3*bw;
    // a0, a1 and a2 weight the current and two previous inputs, while b1 and b2 weight the two
    // previous outputs.
    k = (float) ((1-2*r*Math.cos(2*Math.PI*f) + r*r)/(2-2*Math.cos(2*Math.PI*f)));
    a0 = 1-k;
    a1 = (float) ((k-r)*2*Math.cos(2*Math.PI*f));
    a2 = r*r-k;
    b1 = (float) (2*r*Math.cos(2*Math.PI*f));
    b2 = -r*r;
  }

  @Override
  protected boolean processWindow(List<Sample> window) {
    boolean bumpDetected = false;
    // The feedforward taps need three inputs, and returning early leaves the output history
    // unchanged.
    if (window.size() < 3) {
      return false;
    }

    int length = window.size();
    Sample lastSample = window.get(length - 1);
    Sample prev1Sample = window.get(length - 2);
    Sample prev2Sample = window.get(length - 3);

    // Each input is scaled by its axis factor. xp2 and xp3 start at zero, so the first outputs
    // come from the inputs alone.
    xp1 = a0*getOption(OPT_XFACTOR)*lastSample.values[0] + a1*getOption(OPT_XFACTOR)*prev1Sample.values[0] + a2*getOption(OPT_XFACTOR)*prev2Sample.values[0] + b1*xp2 + b2*xp3;
    yp1 = a0*getOption(OPT_YFACTOR)*lastSample.values[1] + a1*getOption(OPT_YFACTOR)*prev1Sample.values[1] + a2*getOption(OPT_YFACTOR)*prev2Sample.values[1] + b1*yp2 + b2*yp3;
    zp1 = a0*getOption(OPT_ZFACTOR)*lastSample.values[2] + a1*getOption(OPT_ZFACTOR)*prev1Sample.values[2] + a2*getOption(OPT_ZFACTOR)*prev2Sample.values[2] + b1*zp2 + b2*zp3;

    // Shift the filter history: oldest output first
    xp3 = xp2;
    xp2 = xp1;
    yp3 = yp2;
    yp2 = yp1;
    zp3 = zp2;
    zp2 = zp1;

    float bp_score = Math.abs(xp1) + Math.abs(yp1) + Math.abs(zp1);
    bumpDetected = bp_score > getAdjustedThreshold();

    return bumpDetected;
  }

  @Override public String getName() {
    return "Bandpass Bump Detector";
  }
}
