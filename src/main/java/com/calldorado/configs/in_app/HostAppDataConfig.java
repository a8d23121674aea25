/*
 * Builds the list from JSON in create and writes it back in toJson. getList hands out the live
 * list, so changes to it change what toJson writes.
 */
package com.calldorado.configs.in_app;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's dynamic key/value config, as sent and received under "data":
 * {"data":[{"key":"k","value":"v"}, ...]}.
 */
public class HostAppDataConfig {
	private final List<HostAppData> list = new ArrayList<>();

	public List<HostAppData> getList() {
		return list;
	}

	/**
	 * Entries without a key are skipped.
	 */
	public static HostAppDataConfig create(JSONObject json) {
		HostAppDataConfig config = new HostAppDataConfig();
		JSONArray data = json.optJSONArray("data");
		// A missing or non-array "data" gives an empty config, and entries that are not objects
		// are skipped.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject entry = data.optJSONObject(i);
			if (entry != null && entry.has("key")) {
				// A missing "value" becomes null here, which matches toJson: put with a null value
				// leaves the key out.
				config.list.add(new HostAppData(entry.optString("key"), entry.optString("value", null)));
			}
		}
		return config;
	}

	public static JSONObject toJson(HostAppDataConfig config) {
		JSONObject json = new JSONObject();
		JSONArray data = new JSONArray();
		try {
			for (HostAppData entry : config.list) {
				data.put(new JSONObject().put("key", entry.getKey()).put("value", entry.getValue()));
			}
			json.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
