package com.calldorado;

import android.content.Context;

import com.calldorado.configs.ClientConfig;
import com.calldorado.configs.Configs;
import com.calldorado.ui.data_models.ColorCustomization;
import com.calldorado.ui.news.articles.ArticleContentListener;

/**
 * The SDK's per-process state: one instance, holding the configs.
 */
public class CalldoradoApplication {
	/**
	 * The SDK server's address while no address list is stored; a test or the start command
	 * points it at a local server.
	 */
	public static String trafficServerUrl = "https://traffic.example";
	/**
	 * The news screen waiting for an article's text.
	 */
	public static ArticleContentListener articleContentListener;
	private static volatile CalldoradoApplication instance;
	/**
	 * The SDK screen on show.
	 */
	public enum ScreenState {
		NEWS_SCREEN_DETAILED
	}

	public ScreenState screenState;
	private final ColorCustomization colorCustomization = new ColorCustomization();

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

	public static CalldoradoApplication me1(Context context) {
		return getInstance(context);
	}

	public Configs vR7() {
		return configs;
	}

	public ColorCustomization getColorCustomization() {
		return colorCustomization;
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
