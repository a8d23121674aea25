package com.calldorado;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;

import java.util.concurrent.CompletableFuture;

/**
 * The SDK's per-process state: one instance, holding the configs.
 */
public class CalldoradoApplication {
	/**
	 * The SDK server's address while no address list is stored; a test or the start command
	 * points it at a local server.
	 */
	public static String trafficServerUrl = "https://traffic.example";
	private static volatile CalldoradoApplication instance;
	private final Context context;
	private final Configs configs;
	private final CompletableFuture<Void> configReady = new CompletableFuture<>();
	private final SearchStore searchStore = new SearchStore();

	/**
	 * The number of the last caller-ID search.
	 */
	public static class SearchStore {
		private String lastNumber;

		public String getLastNumber() {
			return lastNumber;
		}

		public void setLastNumber(String lastNumber) {
			this.lastNumber = lastNumber;
		}
	}

	private CalldoradoApplication(Context context) {
		this.context = context;
		configs = new Configs(context);
	}

	public static CalldoradoApplication getInstance(Context context) {
		if (instance == null) {
			synchronized (CalldoradoApplication.class) {
				if (instance == null) {
					instance = new CalldoradoApplication(context.getApplicationContext());
				}
			}
		}
		return instance;
	}

	public Configs getConfigs() {
		return configs;
	}

	/**
	 * Completes once the first config reply of this process has been stored.
	 */
	public CompletableFuture<Void> getConfigReady() {
		return configReady;
	}

	public SearchStore getSearchStore() {
		return searchStore;
	}

	/**
	 * The id of this SDK build, which the server checks.
	 */
	public String getBnid() {
		return "9.0.3.4172";
	}

	/**
	 * The device's manufacturer and model.
	 */
	public String getAm() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	/**
	 * The Android version.
	 */
	public String getAv() {
		return Build.VERSION.RELEASE;
	}

	public int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * The mobile country code of the network, "" without one.
	 */
	public String getMcc(Context context) {
		String operator = networkOperator(context);
		return operator.length() >= 3 ? operator.substring(0, 3) : "";
	}

	/**
	 * The mobile network code, "" without one.
	 */
	public String getMnc(Context context) {
		String operator = networkOperator(context);
		return operator.length() > 3 ? operator.substring(3) : "";
	}

	private static String networkOperator(Context context) {
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telephony == null ? null : telephony.getNetworkOperator();
		return operator == null ? "" : operator;
	}

	/**
	 * Terms must be accepted unless the host app disabled EEA mode in its manifest.
	 */
	public boolean requiresTermsAcceptance() {
		return ClientConfig.isEeaEnabled(context);
	}
}
