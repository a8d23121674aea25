/*
 * One instance per CalldoradoApplication holds every config. Most are built on first request under
 * this object's lock, so each is created once and all callers share it. The runtime and startup
 * configs are built eagerly with no context. getNewsConfig builds a new NewsConfig on every call,
 * so nothing held in one of those instances is shared. getAftercallConfig fetches the ad config
 * through its own getter.
 */
package com.calldorado.configs;

import android.content.Context;

/**
 * Holds one instance of each SDK config, each created on first use.
 */
public class Configs {
	private final Context context;
	private ClientConfig clientConfig;
	private CommunicationConfig communicationConfig;
	private HostAppConfig hostAppConfig;
	private PlatformConfig platformConfig;
	private FeatureConfig featureConfig;
	private WicConfig wicConfig;
	private ReoptinConfig reoptinConfig;
	private DebugConfig debugConfig;
	private final RuntimeConfig runtimeConfig = new RuntimeConfig();
	private final StartupConfig startupConfig = new StartupConfig();
	private AdConfig adConfig;
	private LegislationConfig legislationConfig;
	private AftercallConfig aftercallConfig;

	public Configs(Context context) {
		this.context = context;
	}

	/**
	 * All getters lock the same monitor, so concurrent first calls cannot create two instances.
	 * The lock is held while a config's constructor opens its preference files.
	 */
	public synchronized ClientConfig getClientConfig() {
		if (clientConfig == null) {
			clientConfig = new ClientConfig(context);
		}
		return clientConfig;
	}

	public synchronized CommunicationConfig getCommunicationConfig() {
		if (communicationConfig == null) {
			communicationConfig = new CommunicationConfig(context);
		}
		return communicationConfig;
	}

	public synchronized HostAppConfig getHostAppConfig() {
		if (hostAppConfig == null) {
			hostAppConfig = new HostAppConfig(context);
		}
		return hostAppConfig;
	}

	public synchronized PlatformConfig getPlatformConfig() {
		if (platformConfig == null) {
			platformConfig = new PlatformConfig(context);
		}
		return platformConfig;
	}

	public synchronized FeatureConfig getFeatureConfig() {
		if (featureConfig == null) {
			featureConfig = new FeatureConfig(context);
		}
		return featureConfig;
	}

	public synchronized WicConfig getWicConfig() {
		if (wicConfig == null) {
			wicConfig = new WicConfig(context);
		}
		return wicConfig;
	}

	public synchronized ReoptinConfig getReoptinConfig() {
		if (reoptinConfig == null) {
			reoptinConfig = new ReoptinConfig(context);
		}
		return reoptinConfig;
	}

	public synchronized DebugConfig getDebugConfig() {
		if (debugConfig == null) {
			debugConfig = new DebugConfig(context);
		}
		return debugConfig;
	}

	public RuntimeConfig getRuntimeConfig() {
		return runtimeConfig;
	}

	public StartupConfig getStartupConfig() {
		return startupConfig;
	}

	public synchronized AdConfig getAdConfig() {
		if (adConfig == null) {
			adConfig = new AdConfig(context);
		}
		return adConfig;
	}

	public NewsConfig getNewsConfig() {
		return new NewsConfig(context);
	}

	public synchronized LegislationConfig getLegislationConfig() {
		if (legislationConfig == null) {
			legislationConfig = new LegislationConfig(context);
		}
		return legislationConfig;
	}

	public synchronized AftercallConfig getAftercallConfig() {
		if (aftercallConfig == null) {
			// Calls getAdConfig while already holding the lock, which reentrancy allows. The
			// after-call config therefore reads the premium flag of the same AdConfig that
			// updatePremiumUsers sets.
			aftercallConfig = new AftercallConfig(context, getAdConfig());
		}
		return aftercallConfig;
	}
}
