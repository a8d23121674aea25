/*
 * Stores the state by its enum name and the sell choice as a boolean, always written as a pair, in
 * the private preferences "cdo_config_legislation".
 */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.util.LegislationUtil;

/**
 * The user's answer to the US-state privacy dialog: the chosen state and whether the sale of
 * personal data is allowed.
 */
public class LegislationConfig extends BaseConfig {
	private final SharedPreferences legislationPrefs;

	public LegislationConfig(Context context) {
		super(context);
		legislationPrefs = context.getSharedPreferences("cdo_config_legislation", Context.MODE_PRIVATE);
	}

	/**
	 * @return the state the user chose, or null before any choice
	 */
	public LegislationUtil.UsaStates getUsaState() {
		String name = legislationPrefs.getString("usaState", null);
		// valueOf throws IllegalArgumentException if the stored name matches no UsaStates
		// constant.
		return name == null ? null : LegislationUtil.UsaStates.valueOf(name);
	}

	public boolean isDataSellChoiceMade() {
		// Tests only that the key exists, so a stored false still counts as a choice made.
		return legislationPrefs.contains("isDataSellAllowed");
	}

	public void setUsaLegislationChoice(LegislationUtil.UsaStates state, boolean dataSellAllowed) {
		// A null state is stored as null, so getUsaState can return null even after
		// isDataSellChoiceMade is true.
		savePreference("usaState", state == null ? null : state.name(), true, legislationPrefs);
		savePreference("isDataSellAllowed", dataSellAllowed, true, legislationPrefs);
	}
}
