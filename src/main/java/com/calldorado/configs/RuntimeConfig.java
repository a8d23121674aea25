/*
 * Holds two plain fields in memory and writes nothing to storage, so both start at 0 in each new
 * process.
 */
package com.calldorado.configs;

/**
 * State of the running process, not kept across starts.
 */
public class RuntimeConfig {
	private long initTimestamp;
	private int attemptCount;

	public long getInitTimestamp() {
		return initTimestamp;
	}

	public void setInitTimestamp(long initTimestamp) {
		this.initTimestamp = initTimestamp;
	}

	/**
	 * The handshake attempts of this process; a new install handshake starts again from 0.
	 */
	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}
}
