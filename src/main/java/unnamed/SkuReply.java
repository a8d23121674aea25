package unnamed;

import org.json.JSONObject;

/**
 * The server's "sku" reply: the language it names under "language", or null.
 */
public class SkuReply {
	private String language;

	public static SkuReply parse(JSONObject json) {
		SkuReply sku = new SkuReply();
		// optString's null fallback leaves language null when the reply has no "language" key.
		sku.language = json.optString("language", null);
		return sku;
	}
}
