/*
 * Builds a billing record from JSON, keeping a default id and an empty address list when the keys
 * are absent.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The billing server's id ("suid") and its address list, stored as {"suid":"..","addresses":[..]}.
 */
public class BillingInfo {
	private String id = "0";
	private final List<String> addresses = new ArrayList<>();

	public static BillingInfo fromJson(JSONObject json) {
		BillingInfo info = new BillingInfo();
		info.id = json.optString("suid", info.id);
		JSONArray array = json.optJSONArray("addresses");
		// A missing or non-array "addresses" value leaves the list empty.
		for (int i = 0; array != null && i < array.length(); i++) {
			info.addresses.add(array.optString(i));
		}
		return info;
	}

	public List<String> getAddresses() {
		// Returns the field itself, so a caller's changes to the list change this object.
		return addresses;
	}

	public String getId() {
		return id;
	}
}
