/*
 * Adds AdsSdkDebugFragment to the content view on first creation only. After a recreation the
 * fragment manager restores the fragment itself, so adding it again would stack a second copy.
 */
package com.calldorado.ui.debug;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.AdsSdkDebugFragment;

/**
 * The SDK's debug screen, opened by an explicit intent: shows the ads SDK's debug page.
 */
public class CalldoradoDebugActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			AdsSdkDebugFragment fragment = new AdsSdkDebugFragment();
			setTitle(fragment.getTitle());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
