package heb.apps.shnaimmikra.parashot;

/**
 * One book element of text/tanach_info.xml: its one-based id, number of chaps and name.
 */
public class BookInfo {
	private int id;
	private int numOfChaps;
	private String name;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNumOfChaps(int numOfChaps) {
		this.numOfChaps = numOfChaps;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
