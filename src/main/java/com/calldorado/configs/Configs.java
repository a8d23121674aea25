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
	private AdConfig adConfig;
	private LegislationConfig legislationConfig;
	private DebugConfig debugConfig;
	private AftercallConfig aftercallConfig;

	public Configs(Context context) {
		this.context = context;
	}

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

	public synchronized AdConfig getAdConfig() {
		if (adConfig == null) {
			adConfig = new AdConfig(context);
		}
		return adConfig;
	}

	public NewsConfig l8v() {
		return new NewsConfig(context);
	}

	public synchronized LegislationConfig getLegislationConfig() {
		if (legislationConfig == null) {
			legislationConfig = new LegislationConfig(context);
		}
		return legislationConfig;
	}

	public synchronized DebugConfig getDebugConfig() {
		if (debugConfig == null) {
			debugConfig = new DebugConfig(context);
		}
		return debugConfig;
	}

	public synchronized AftercallConfig getAftercallConfig() {
		if (aftercallConfig == null) {
			aftercallConfig = new AftercallConfig(context, getAdConfig());
		}
		return aftercallConfig;
	}
}
