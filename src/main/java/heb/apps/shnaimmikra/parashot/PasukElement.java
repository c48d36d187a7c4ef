package heb.apps.shnaimmikra.parashot;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wraps one pasuk element. Its "n" attribute is the name, its first "d" descendant is the text,
 * and its "t" descendants are the perushim.
 */
public class PasukElement {

	private static final String ATTRIBUTE_NAME = "n";
	
	private static final String ELEMENT_PERUSH = "t";
	private static final String ELEMENT_PASUK_TEXT = "d";
	
	private Element pasukElement = null;
	
	public PasukElement(Element pasukElement) {
		
		this.pasukElement = pasukElement;
	}
	
	//returns the pasuk name (number)
	public String getPasukName() {
		
		String pasukName = pasukElement.getAttribute(ATTRIBUTE_NAME);
		
		return pasukName;
	}
	
	//returns the pasuk (tanach) text
	public String getText() {
		
		Node pasukTextNode = pasukElement.getElementsByTagName(ELEMENT_PASUK_TEXT).item(0);
		// Expects at least one "d" descendant, because item(0) is null when there is none.
		return pasukTextNode.getTextContent();
	}
	
	//returns the number of perushim for the current pasuk
	public int getNumOfPerushim() {
		
		//parse the perush elements within this pasuk element
		NodeList perushimNodeList = pasukElement.getElementsByTagName(ELEMENT_PERUSH);
		int numOfPerushim = perushimNodeList.getLength();
		
		return numOfPerushim;
	}
	
	//returns the perush element (by index) for the current pasuk
	public PerushElement getPerushElement(int index) {
		
		//parse the perush elements within this pasuk element
		NodeList perushimNodeList = pasukElement.getElementsByTagName(ELEMENT_PERUSH);
		//parse the specific perush (by index) and parse it to perush element
		Element perushE = (Element)perushimNodeList.item(index);
		// The index is zero-based among the "t" descendants in document order.
		PerushElement perushElement = new PerushElement(perushE);
		
		return perushElement;
	}
	
	//returns the parent chap element of this pasuk
	public ChapElement getParent() {
		
		// The parent must be the chap element, because ChapElement reads its "p" descendants.
		Element chapE = (Element)pasukElement.getParentNode();
		ChapElement chapElement = new ChapElement(chapE);
		
		return chapElement;
	}
}
