package unnamed;

import org.json.JSONObject;

/**
 * The server's "sku" reply: the language it names under "language", or null.
 */
public class useLanguage {
	private String language;

	public static useLanguage parse(JSONObject json) {
		useLanguage sku = new useLanguage();
		sku.language = json.optString("language", null);
		return sku;
	}
}
