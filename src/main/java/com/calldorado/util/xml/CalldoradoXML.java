/*
 * Parses the server's text payload into three fields, with defaults for missing keys.
 */
package com.calldorado.util.xml;

import org.json.JSONObject;

/**
 * Texts the server sends for the SDK's screens: {"ret":0,"xlid":"..","strings":{"key":"text"}}.
 */
public class CalldoradoXML {
	private Integer ret;
	private String xlid;
	private JSONObject strings;

	public static CalldoradoXML processCalldoradoXML(JSONObject json) {
		CalldoradoXML xml = new CalldoradoXML();
		// Null only when "ret" is absent; a non-numeric value reads as 0.
		xml.ret = json.has("ret") ? json.optInt("ret") : null;
		xml.xlid = json.optString("xlid", "0");
		xml.strings = json.optJSONObject("strings");
		return xml;
	}

	public Integer getRet() {
		return ret;
	}

	String getXlid() {
		return xlid;
	}

	JSONObject getStrings() {
		// A missing object yields a fresh empty one on each call, and that object is not stored.
		return strings == null ? new JSONObject() : strings;
	}
}
