package heb.apps.shnaimmikra.parashot;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wraps one book element of a parsed book file. Every call queries the DOM again, so no chap list
 * or count is kept between calls.
 */
public class BookElement {

	private static final String ATTRIBUTE_NAME = "n";
	
	private static final String ELEMENT_CHAP = "chap";
	private static final String ELEMENT_PERUSH = "pid";
	
	private Element bookElement = null;
	
	public BookElement(Element bookElement) {
		
		this.bookElement = bookElement;
	}
	
	//returns the book (main parashat) name
	public String getBookName() {
		
		String bookName = bookElement.getAttribute(ATTRIBUTE_NAME);
		
		return bookName;
	}
	
	public int getNumOfChaps() {
		
		//parse the chap elements from the specific book
		NodeList chapsNodeList = bookElement.getElementsByTagName(ELEMENT_CHAP);
		// getElementsByTagName searches all descendants, so this counts every nested chap element
		// in document order, not only direct children.
		int numOfChaps = chapsNodeList.getLength();
		
		return numOfChaps;
	}
	
	public ChapElement getChapElement(int index) {
		
		//parse the chap elements from the specific book
		NodeList chapsNodeList = bookElement.getElementsByTagName(ELEMENT_CHAP);
		
		//parse the specific chap (by index) to chap element
		Element chapE = (Element)chapsNodeList.item(index);
		// The index is zero-based. item returns null past the end, and the wrapper then holds
		// null.
		ChapElement chapElement = new ChapElement(chapE);
			
		return chapElement;
	}
	
	//returns an array of perushim ids which are included in this book 
	public int[] getIncludePerushimIds() {
		
		//parse the perush elements within this book element
		NodeList perushimNodeList = bookElement.getElementsByTagName(ELEMENT_PERUSH);
		int numOfPerushim = perushimNodeList.getLength();
		
		int[] perushimIds = new int[numOfPerushim];
		
		//iterate over the perush elements and parse the element id
		for (int i = 0; i < numOfPerushim; i++) {
			
			// Each pid element's "n" attribute must hold a decimal integer, or parseInt throws
			// NumberFormatException.
			int perushId = Integer.parseInt(((Element)perushimNodeList.item(i)).getAttribute(ATTRIBUTE_NAME));
			perushimIds[i] = perushId;
		}
		
		return perushimIds;
	}
}
