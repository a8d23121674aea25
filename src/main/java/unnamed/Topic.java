/*
 * An id and a name, both set once in the constructor and never changed afterwards.
 */
package unnamed;

/**
 * A live-news topic as the server lists it.
 */
public class Topic {
	private final String id;
	private final String name;

	public Topic(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
