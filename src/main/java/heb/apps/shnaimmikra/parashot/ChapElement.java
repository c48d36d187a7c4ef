package heb.apps.shnaimmikra.parashot;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Wraps one chap element. Its psukim are its descendant "p" elements, counted and indexed from
 * zero in document order.
 */
public class ChapElement {
	
	private static final String ATTRIBUTE_NAME = "n";
	
	private static final String ELEMENT_PASUK = "p";
	
	private Element chapElement = null;
	
	public ChapElement(Element chapElement) {
		
		this.chapElement = chapElement;
	}
	
	//returns the chap (parasha) name
	public String getChapName() {
		
		String chapName = chapElement.getAttribute(ATTRIBUTE_NAME);
		
		return chapName;
	}
	
	public int getNumOfPsukim() {
		
		//parse the pasuk elements from the specific chap
		NodeList psukimNodeList = chapElement.getElementsByTagName(ELEMENT_PASUK);
		int numOfPsukim = psukimNodeList.getLength();
		
		return numOfPsukim;
	}
	
	public PasukElement getPasukElement(int index) {
		
		//parse the pasuk elements from the specific chap
		NodeList psukimNodeList = chapElement.getElementsByTagName(ELEMENT_PASUK);
		
		//parse the specific pasuk (by index) to pasuk element
		Element pasukE = (Element)psukimNodeList.item(index);
		PasukElement pasukElement = new PasukElement(pasukE);
		
		return pasukElement;
	}
	
	//returns the parent book element of this chap
	public BookElement getParent() {
		
		// Expects the chap to sit directly under its book element, so the parent can be cast to
		// Element.
		Element bookE = (Element)chapElement.getParentNode();
		BookElement bookElement = new BookElement(bookE);
		
		return bookElement;
	}
	
}
