/*
 * Converts dp to pixels through a cached density ratio and reads screen width and status bar
 * height, falling back to fixed values when the system supplies none.
 */
package com.mellania.QKSMS.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mellania.QKSMS.common.BaseApplication;

public class Dimensions {
  /**
   * Zero until the first getDensityRatio call computes it; any positive value is reused from then
   * on.
   */
  private static float sDensityRatio;
  
  public static int pxFromDp(float dp) {
    return Math.round(dp * getDensityRatio());
  }
  
  public static float getDensityRatio() {
    if (sDensityRatio > 0.0F)
      return sDensityRatio; 
    // Divides by the 160 dpi baseline: densityDpi 480 gives 3.0, so pxFromDp(16.5) rounds 49.5 up
    // to 50.
    return sDensityRatio = (BaseApplication.getContext().getResources().getDisplayMetrics()).densityDpi / 160.0F;
  }
  
  public static int getPhoneWidth(Context context) {
    if (context == null)
      return 1080; 
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager)context.getSystemService("window");
    if (windowManager != null) {
      Display display = windowManager.getDefaultDisplay();
      if (display != null) {
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
      } 
    } 
    return 1080;
  }
  
  public static int getStatusBarHeight(Context context) {
    if (context == null)
      return 0; 
    // A zero identifier means the platform defines no such dimen, so the height returned is 0.
    int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return (identifier > 0) ? context.getResources().getDimensionPixelSize(identifier) : 0;
  }
}
