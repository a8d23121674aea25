/*
 * Eases animations with a polynomial that maps 0 to 0 and 1 to 1, since -1.7 + 8.1 - 13.1 + 7.7 =
 * 1.
 */
package com.mellania.QKSMS.common.util;

import android.view.animation.Interpolator;

public class FastInSlowOutInterpolator implements Interpolator {
  @Override
  public float getInterpolation(float input) {
    return -1.7F * input * input * input * input * input + 8.1F * input * input * input * input - 13.1F * input * input * input + 7.7F * input * input;
  }
}
