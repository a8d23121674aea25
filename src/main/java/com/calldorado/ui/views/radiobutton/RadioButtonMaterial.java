/*
 * Wraps the Material radio button, with clicks and focus turned off at construction.
 */
package com.calldorado.ui.views.radiobutton;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * The SDK's radio button. Its row checks it, so the button itself takes no clicks.
 */
public class RadioButtonMaterial extends MaterialRadioButton {

	public RadioButtonMaterial(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A non-clickable view does not consume the tap, so the tap reaches the enclosing row.
		setClickable(false);
		setFocusable(false);
	}
}
