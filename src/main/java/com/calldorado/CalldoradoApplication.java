package com.calldorado;

import android.content.Context;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;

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
	 * Terms must be accepted unless the host app disabled EEA mode in its manifest.
	 */
	public boolean requiresTermsAcceptance() {
		return ClientConfig.isEeaEnabled(context);
	}
}
