/*
 * Holds a bookmark's row id, name and place in a parasha. Each field has a setter, so a bookmark
 * can be filled in one field at a time.
 */
package heb.apps.shnaimmikra.bookmarks;

/**
 * A saved place in a parasha under a name; id is the database row, -1 before it is stored.
 */
public class Bookmark {
	private long id;
	private String name;
	private ParashaLocationId parashaLocationId;

	/**
	 * Name and place start as null, for the setters to fill in.
	 */
	public Bookmark() {
		this(-1L, null, null);
	}

	public Bookmark(long id, String name, ParashaLocationId parashaLocationId) {
		this.id = id;
		this.name = name;
		this.parashaLocationId = parashaLocationId;
	}

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ParashaLocationId getParashaLocationId() {
		return parashaLocationId;
	}
	public void setParashaLocationId(ParashaLocationId parashaLocationId) {
		this.parashaLocationId = parashaLocationId;
	}

	@Override
	public String toString() {
		// The place is printed through its own toString, and prints as null when unset.
		return "Bookmark [id=" + id + ", name=" + name + ", parashaLocationId=" + parashaLocationId + "]";
	}
}
