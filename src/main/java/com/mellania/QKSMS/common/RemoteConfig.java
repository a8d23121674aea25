/*
 * Reads boolean flags from an XML resource of key/value entries, parsed once on first use under a
 * lock and then kept in a static map for the life of the process.
 */
package com.mellania.QKSMS.common;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.mellania.QKSMS.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Remote flags. There is no remote service, so the values are the defaults in
 * res/xml/remote_config_defaults.xml (a defaultsMap of key/value entries).
 */
public class RemoteConfig {

    /**
     * Null until the first read; after that the same map is served, even if parsing stopped early.
     */
    private static Map<String, String> sDefaults;

    /**
     * A key that is not listed reads as false.
     */
    public static boolean getBoolean(String key) {
        // A missing key or an entry without a value gives null, which parses as false; case is
        // ignored, so "TRUE" reads as true.
        return Boolean.parseBoolean(getDefaults().get(key));
    }

    private static synchronized Map<String, String> getDefaults() {
        if (sDefaults == null) {
            sDefaults = parseDefaults();
        }
        return sDefaults;
    }

    private static Map<String, String> parseDefaults() {
        Map<String, String> values = new HashMap<>();
        XmlResourceParser parser = null;
        try {
            parser = BaseApplication.getContext().getResources().getXml(R.xml.remote_config_defaults);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // The open element decides whether the following text is a key or a value; it
                    // is cleared at each end tag so whitespace between elements is never taken.
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText().trim();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // Stored when the entry closes, so <key>a</key><value>true</value> puts a
                        // → true; a repeated key replaces the earlier value.
                        values.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            // Entries read before the failure are kept and cached; the resource is not parsed
            // again.
            Log.w("RemoteConfig", "cannot read remote_config_defaults", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return values;
    }
}
