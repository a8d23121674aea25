/*
 * Stores with the same key text share one flag set, whichever FlagKey object is passed.
 */
package unnamed;

/**
 * The name under which flags of one call type are kept in the call settings store.
 */
public class FlagKey {
	private final String key;

	public FlagKey(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
