/*
 * One SQLiteOpenHelper per process holds each event as its JSON text in one table. addEvent
 * appends, getAllEventsAsJSON reads every event back in insertion order, and removeAllEvents
 * empties the table.
 */
package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Events waiting to be sent with the next server request, in the database "cdo_events.db".
 */
public class EventDao extends SQLiteOpenHelper {
	private static EventDao instance;

	private EventDao(Context context) {
		super(context, "cdo_events.db", null, 1);
	}

	public static synchronized EventDao getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton does not hold on to whichever
			// activity or service called first.
			instance = new EventDao(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addEvent(JSONObject event) {
		ContentValues values = new ContentValues();
		values.put("event", event.toString());
		getWritableDatabase().insert("events", null, values);
	}

	/**
	 * @return the stored events, oldest first
	 */
	public JSONArray getAllEventsAsJSON() {
		JSONArray events = new JSONArray();
		// Ordered by the autoincrement id, which follows insertion order.
		try (Cursor cursor = getReadableDatabase().query("events", new String[]{"event"}, null, null, null, null, "id")) {
			while (cursor.moveToNext()) {
				events.put(new JSONObject(cursor.getString(0)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return events;
	}

	/**
	 * @return how many events were removed
	 */
	public int removeAllEvents() {
		// The where clause "1" makes delete report the number of rows removed while still removing
		// every row.
		return getWritableDatabase().delete("events", "1", null);
	}
}
