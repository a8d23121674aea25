package com.calldorado;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;
import com.calldorado.services.InitSDKWorker;
import com.pelririx.android.stats.CalldoradoStats;
import com.calldorado.ui.UsaLegislationDialog;
import com.calldorado.util.LegislationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's public entry points for the host app.
 */
public class Calldorado {

	/**
	 * The terms a user can accept.
	 */
	public enum Condition {
		EULA,
		PRIVACY_POLICY
	}

	/**
	 * Receives the answer of the US-state privacy dialog.
	 */
	public interface USALegislationDialogResult {
		void onResult(boolean isDataSellAllowed);
	}

	/**
	 * Starts the SDK: reads the ids from the manifest meta-data and makes the handshake with the
	 * server when it is still pending.
	 */
	public static void start(Context context) {
		CalldoradoApplication.getInstance(context).getConfigs().getStartupConfig().setStartTimestamp(System.currentTimeMillis());
		InitSDKWorker.enqueue(context);
	}

	public static void sendStat(Context context, String stat) {
		CalldoradoStats.dispatchCDOEvent(context, stat, false);
	}

	/**
	 * EULA maps to the terms (EEA) acceptance, PRIVACY_POLICY to the opt-in.
	 */
	public static Map<Condition, Boolean> getAcceptedConditions(Context context) {
		ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getConfigs().getClientConfig();
		Map<Condition, Boolean> conditions = new HashMap<>();
		conditions.put(Condition.EULA, clientConfig.isEeaTermsAccepted());
		conditions.put(Condition.PRIVACY_POLICY, clientConfig.isOptInAccepted());
		return conditions;
	}

	/**
	 * Stores each condition present in the map; absent or null entries leave the stored value as
	 * it is.
	 */
	public static void acceptConditions(Context context, Map<Condition, Boolean> conditions) {
		ClientConfig clientConfig = CalldoradoApplication.getInstance(context).getConfigs().getClientConfig();
		Boolean eula = conditions.get(Condition.EULA);
		if (eula != null) {
			clientConfig.setTermsAccepted(eula);
		}
		Boolean privacyPolicy = conditions.get(Condition.PRIVACY_POLICY);
		if (privacyPolicy != null) {
			clientConfig.setOptInAccepted(privacyPolicy);
		}
	}

	/**
	 * Called by the host app with its billing state on every change.
	 */
	public static void updatePremiumUsers(Context context, boolean isPremium) {
		CalldoradoApplication.getInstance(context).getConfigs().getAdConfig().setPremium(isPremium);
	}

	/**
	 * True for a device in the US whose user has not answered the dialog yet.
	 */
	public static boolean shouldShowUSALegislationDialog(Context context) {
		Configs configs = CalldoradoApplication.getInstance(context).getConfigs();
		return LegislationUtil.isUsaUser(context) && !configs.getLegislationConfig().isDataSellChoiceMade();
	}

	/**
	 * Shows the dialog on the given fragment manager; the answer is stored and then passed to
	 * the result.
	 */
	public static void showUSALegislationDialog(Context context, FragmentManager fragmentManager,
			USALegislationDialogResult result) {
		UsaLegislationDialog.newInstance(result).show(fragmentManager, UsaLegislationDialog.TAG);
	}
}
