/*
 * Read-only: seven getters and no setters, so whatever implements it decides where each value
 * comes from.
 */
package com.calldorado.configs;

/**
 * The ad settings in force when no debug override applies.
 */
public interface FallbackConfig {
	boolean isAdEnabled();

	boolean isSequential();

	int getLoadCount();

	int getRetryCount();

	int getTimeoutMillis();

	int getDelayMillis();

	int getRefreshSeconds();
}
