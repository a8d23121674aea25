/*
 * One process-wide instance loads the stored texts. setXml persists the id and texts, while
 * parseXML replaces only the in-memory texts, so a new set needs both calls.
 */
package com.calldorado.util.xml;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server texts in use and their id ("xlid"), kept in the preferences "cdo_xml".
 */
public class XMLAttributes {
	private static XMLAttributes instance;
	private final SharedPreferences prefs;
	private JSONObject strings;

	private XMLAttributes(Context context) {
		prefs = context.getSharedPreferences("cdo_xml", Context.MODE_PRIVATE);
		try {
			strings = new JSONObject(prefs.getString("strings", "{}"));
		} catch (JSONException e) {
			strings = new JSONObject();
		}
	}

	public static synchronized XMLAttributes getInstance(Context context) {
		if (instance == null) {
			// The application context keeps an activity from being held for the life of the
			// process.
			instance = new XMLAttributes(context.getApplicationContext());
		}
		return instance;
	}

	public String getXlid() {
		return prefs.getString("xlid", "0");
	}

	public void setXml(Context context, CalldoradoXML xml) {
		// apply updates the in-memory preferences at once and writes to disk later, so getXlid
		// sees the new id immediately.
		prefs.edit().putString("xlid", xml.getXlid()).putString("strings", xml.getStrings().toString()).apply();
	}

	public void parseXML(CalldoradoXML xml) {
		strings = xml.getStrings();
	}
}
