/*
 * Builds the JSON object each worker command carries; a JSONException is printed, and the object
 * built so far is returned.
 */
package com.calldorado.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The payloads of the worker's commands.
 */
public class JsonUtil {

	public static JSONObject createSearchCommand(String phone, boolean isAb, boolean manualSearch) {
		JSONObject json = new JSONObject();
		try {
			// Android's JSONObject.put removes the key for a null value, so a null phone leaves no
			// "phone" entry.
			json.put("phone", phone);
			json.put("ab", isAb);
			json.put("manual", manualSearch);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static JSONObject createArticlesCommand(Context context) {
		JSONObject json = new JSONObject();
		try {
			// The country comes upper-cased from getCountry and the language as the locale gives
			// it, e.g. "US" and "en".
			json.put("ln-country-id", UtilsKt.getCountry(context));
			json.put("ln-locale-id", Locale.getDefault().getLanguage());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * @param idsJsonStr a JSON list of headline ids, or a single id
	 */
	public static JSONObject createContentCommand(String idsJsonStr) {
		JSONObject json = new JSONObject();
		try {
			JSONArray ids;
			try {
				ids = new JSONArray(idsJsonStr);
			} catch (JSONException | NullPointerException notAList) {
				// E.g. "[1,2]" stays [1,2], while "5" fails as a list and becomes ["5"], a string
				// element.
				ids = new JSONArray().put(idsJsonStr);
			}
			json.put("headlines-id", ids);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
