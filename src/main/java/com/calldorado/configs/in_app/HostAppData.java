/*
 * A mutable pair: the key is fixed at construction, while setValue can replace the value, null
 * included.
 */
package com.calldorado.configs.in_app;

/**
 * One key/value pair of the host app's dynamic config.
 */
public class HostAppData {
	private final String key;
	private String value;

	public HostAppData(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
