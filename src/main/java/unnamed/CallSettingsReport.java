/*
 * Setters fill in the settings id, the client id, a switch and an optional Setting. toJson then
 * flattens them into one object, and the four call-type keys appear only when a Setting was given.
 */
package unnamed;

import com.calldorado.ui.settings.data_models.Setting;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The call-screen settings a request reports under "settings", with the settings id (cstid) and
 * the client id they belong to.
 */
public class CallSettingsReport {
	private int cstid;
	private String clid;
	private boolean enabled;
	private Setting setting;

	public void setCstid(int cstid) {
		this.cstid = cstid;
	}

	public void setClid(String clid) {
		this.clid = clid;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}

	/**
	 * Static, so the report is passed in. A JSONException is only printed, and the keys put before
	 * it stay in the returned object.
	 */
	public static JSONObject toJson(CallSettingsReport settings) {
		JSONObject json = new JSONObject();
		try {
			json.put("cstid", settings.cstid);
			// A null clid leaves the "clid" key out, because org.json's put with a null value
			// removes the name.
			json.put("clid", settings.clid);
			json.put("enabled", settings.enabled);
			if (settings.setting != null) {
				json.put("no-answer", settings.setting.isNoAnswer());
				json.put("missed-call", settings.setting.isMissedCall());
				json.put("completed-call", settings.setting.isCompletedCall());
				json.put("unknown-caller", settings.setting.isUnknownCaller());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
