/*
 * A single in-memory timestamp, 0 until set and lost when the process ends.
 */
package com.calldorado.configs;

/**
 * When the host app started the SDK in this process.
 */
public class StartupConfig {
	private long startTimestamp;

	public long getStartTimestamp() {
		return startTimestamp;
	}

	public void setStartTimestamp(long startTimestamp) {
		this.startTimestamp = startTimestamp;
	}
}
