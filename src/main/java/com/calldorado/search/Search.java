/*
 * Converts a search answer between JSON and its four fields. toJson and fromJson use the same
 * keys, so a stored search reads back as written.
 */
package com.calldorado.search;

import android.content.Context;

import com.pelririx.logging.sdk.ALog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a caller-ID search: its return code (0 = found), the number it looked up,
 * the number as the caller had it (raw) and the name found for it.
 */
public class Search {
	private static final String TAG = "Search";
	private Integer ret;
	private String phoneNumber;
	private String rawPhoneNumber;
	private String name;

	public Integer getRet() {
		return ret;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getRawPhoneNumber() {
		return rawPhoneNumber;
	}

	public String getName() {
		return name;
	}

	/**
	 * Keys: "ret", "phone", "raw" and "name"; a missing key leaves its field null.
	 */
	public static Search fromJson(JSONObject json) {
		Search search = new Search();
		// Without "ret" the code stays null, which CallerIdActivity's check treats as not found.
		search.ret = json.has("ret") ? json.optInt("ret") : null;
		search.phoneNumber = json.optString("phone", null);
		search.rawPhoneNumber = json.optString("raw", null);
		search.name = json.optString("name", null);
		return search;
	}

	public static JSONObject toJson(Search search) {
		JSONObject json = new JSONObject();
		try {
			// put with a null value drops the key, so null fields are left out and fromJson reads
			// them back as null.
			json.put("ret", search.ret);
			json.put("phone", search.phoneNumber);
			json.put("raw", search.rawPhoneNumber);
			json.put("name", search.name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Gives the search the number the caller had; a null number changes nothing.
	 */
	public static void applyNumber(String number, Search search) {
		if (number != null) {
			// Only rawPhoneNumber changes; phoneNumber keeps the server's value.
			search.rawPhoneNumber = number;
		}
	}

	/**
	 * Called when a waiting caller is woken with the stored result.
	 */
	public static void onSearchFinished(Context context) {
		// Only writes a debug log line.
		ALog.INSTANCE.d(TAG, "search finished");
	}
}
