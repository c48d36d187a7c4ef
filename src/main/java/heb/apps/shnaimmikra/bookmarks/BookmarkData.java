package heb.apps.shnaimmikra.bookmarks;

/**
 * Pairs a bookmark with its parasha name. The no-arg constructor leaves both fields null.
 */
public class BookmarkData {

	private Bookmark bookmark;
	private String parashaName;
	
	public BookmarkData(){
		bookmark = null;
		parashaName = null;
	}
	
	public BookmarkData(Bookmark bookmark, String parashaName){
		this.bookmark = bookmark;
		this.parashaName = parashaName;
	}

	/**
	 * @return the bookmark
	 */
	public Bookmark getBookmark() {
		return bookmark;
	}

	/**
	 * @param bookmark the bookmark to set
	 */
	public void setBookmark(Bookmark bookmark) {
		this.bookmark = bookmark;
	}

	/**
	 * @return the parashaName
	 */
	public String getParashaName() {
		return parashaName;
	}

	/**
	 * @param parashaName the parashaName to set
	 */
	public void setParashaName(String parashaName) {
		this.parashaName = parashaName;
	}

	@Override
	public String toString() {
		// The bookmark must be set first, or this throws.
		return "BookmarkData [bookmark=" + bookmark.toString() + ", parashaName="
				+ parashaName + "]";
	}
	
	
}
