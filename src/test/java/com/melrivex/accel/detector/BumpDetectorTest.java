package com.melrivex.accel.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorBuilder;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class BumpDetectorTest {
  // lastBumpTime starts at 0, so streams start at 10 s.
  private static final long START = 10_000_000_000L;
  private static final long PERIOD = 10_000_000L; // 100 Hz
  private static final float JOLT = 40f; // m/s² added on every axis for one event
  private static final float NOISE = 0.05f; // m/s² of sensor noise on a still phone

  private static BumpDetector detector(int i) {
    return new BumpDetector[] {new AlgABumpDetector(), new RangeBumpDetector(),
        new AdaptiveRangeDetector(), new BPBumpDetector(), new SlopeBumpDetector()}[i];
  }

  private static SensorEvent event(long nanos, float jolt) {
    return SensorEventBuilder.newBuilder(SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER)
        .build(), new float[] {jolt, jolt, 9.81f + jolt}).setTimestamp(nanos).build();
  }

  /** Feeds 5 s of noisy still input with a jolt at each given event index; returns the bump indexes. */
  private static List<Integer> bumps(BumpDetector d, Integer... jolts) {
    Random noise = new Random(1);
    List<Integer> bumps = new ArrayList<>();
    for (int i = 0; i < 500; i++) {
      float jolt = Arrays.asList(jolts).contains(i) ? JOLT : (noise.nextFloat() * 2 - 1) * NOISE;
      if (d.processEvent(event(START + i * PERIOD, jolt))) {
        bumps.add(i);
      }
    }
    return bumps;
  }

  @Test
  public void joltIsBumpStillIsNotAndDebounceDropsSecondJolt() {
    for (int i = 0; i < 5; i++) {
      String name = detector(i).getName();
      assertEquals(name, List.of(), bumps(detector(i)));
      // Jolts at 12.47 s, 12.62 s (inside the 1 s debounce) and 13.67 s; a bump comes on the jolt
      // or the event after it.
      List<Integer> got = bumps(detector(i), 247, 262, 367);
      assertEquals(name + " " + got, 2, got.size());
      assertTrue(name + " " + got, got.get(0) >= 247 && got.get(0) <= 248
          && got.get(1) >= 367 && got.get(1) <= 368);
    }
  }

  @Test
  public void invalidOptionTextIsRefusedAndKeepsTheOption() {
    for (int i = 0; i < 5; i++) {
      BumpDetector d = detector(i);
      float threshold = d.getOption(BumpDetector.OPT_THRESHOLD);
      assertFalse(d.setOption(BumpDetector.OPT_THRESHOLD, "abc"));
      assertFalse(d.setOption(BumpDetector.OPT_THRESHOLD, "-1"));
      assertEquals(threshold, d.getOption(BumpDetector.OPT_THRESHOLD), 0f);
      assertTrue(d.setOption(BumpDetector.OPT_THRESHOLD, "2.5"));
      assertEquals(2.5f, d.getOption(BumpDetector.OPT_THRESHOLD), 0f);
    }
  }

  @Test
  public void dtMaxFollowsEventRate() {
    BumpDetector d = new BPBumpDetector();
    assertEquals(BumpDetector.DEFAULT_DT_MAX, d.getAdaptiveDtMax(), 0f);
    long t = START;
    for (int i = 0; i <= 10; i++, t += 100_000_000L) { // 10 Hz
      d.processEvent(event(t, 0f));
    }
    assertEquals(1.2f * 0.1f, d.getAdaptiveDtMax(), 1e-4f); // under 20 intervals: 1.2 x median
    t += 900_000_000L; // one 1 s gap among 20 intervals lies above the 95th percentile
    for (int i = 0; i < 10; i++, t += 100_000_000L) {
      d.processEvent(event(t, 0f));
    }
    assertEquals(0.1f, d.getAdaptiveDtMax(), 1e-4f);
  }
}
