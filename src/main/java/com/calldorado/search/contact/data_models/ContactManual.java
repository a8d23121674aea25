/*
 * Reads only "ret" from the answer. It stays null when the key is absent, and nothing else in the
 * JSON is kept.
 */
package com.calldorado.search.contact.data_models;

import org.json.JSONObject;

/**
 * The server's answer to a manually edited contact: its return code.
 */
public class ContactManual {
	private Integer ret;

	public static ContactManual createContactManual(JSONObject json) {
		ContactManual contactManual = new ContactManual();
		contactManual.ret = json.has("ret") ? json.optInt("ret") : null;
		return contactManual;
	}
}
