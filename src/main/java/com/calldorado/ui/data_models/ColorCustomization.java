/*
 * Returns the same three fixed colours on every call; the context passed to getAccentColor does
 * not change the result.
 */
package com.calldorado.ui.data_models;

import android.content.Context;
import android.graphics.Color;

/**
 * The colours of the SDK's screens.
 */
public class ColorCustomization {

	public int getBackgroundColor() {
		return Color.WHITE;
	}

	public int getTextColor() {
		return Color.parseColor("#212121");
	}

	public int getAccentColor(Context context) {
		return Color.parseColor("#1565C0");
	}
}
