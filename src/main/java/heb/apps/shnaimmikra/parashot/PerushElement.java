package heb.apps.shnaimmikra.parashot;

import org.w3c.dom.Element;

public class PerushElement {

	private static final String ATTRIBUTE_ID = "i";
	
	private Element perushElement = null;
	
	public PerushElement(Element perushElement) {
		
		this.perushElement = perushElement;
	}
	
	//return the id of the perush element
	public int getId() {
		
		// The "i" attribute must hold a decimal integer, or parseInt throws NumberFormatException.
		int id = Integer.parseInt(perushElement.getAttribute(ATTRIBUTE_ID));
		
		return id;
	}
	
	//returns the perush text
	public String getText() {
		
		// Returns the text of all descendants concatenated.
		return perushElement.getTextContent();
	}
	
	//returns the parent pasuk element of this perush
	public PasukElement getParent() {
		
		Element pasukE = (Element)perushElement.getParentNode();
		PasukElement pasukElement = new PasukElement(pasukE);
		
		return pasukElement;
	}
}
