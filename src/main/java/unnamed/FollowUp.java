/*
 * Keeps the received object without reading it, so toString reflects any later change made to that
 * same object.
 */
package unnamed;

import org.json.JSONObject;

/**
 * The follow-up settings the server sends under "follow-up", kept as received.
 */
public class FollowUp {
	private final JSONObject json;

	private FollowUp(JSONObject json) {
		this.json = json;
	}

	public static FollowUp parse(JSONObject json) {
		return new FollowUp(json);
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
