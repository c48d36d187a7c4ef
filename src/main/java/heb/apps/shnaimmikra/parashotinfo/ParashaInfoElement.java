package heb.apps.shnaimmikra.parashotinfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Help you with getting the info stored into single parasha element of the file Contains all torah books parasha info.
 *
 */
public class ParashaInfoElement
{

	/**
	 * @param parashaInfoE the parasha element that store parasha info.
	 */
	public ParashaInfoElement(Element parashaInfoE)
	{
		// Nothing is read here. Every getter searches the element again on each call.
		this.parashaInfoE=parashaInfoE;
	}
	
	//methods
	
	/**
	 * @return the parasha name in English
	 */
	public String getEnName()
	{
		Node enNameN;
		String enName;
		
		// Only the first matching descendant is used. If none exists, item(0) returns null and
		// getTextContent throws NullPointerException.
		enNameN=parashaInfoE.getElementsByTagName(ELEMENT_EN_NAME).item(0);
		
		enName=enNameN.getTextContent();
		return enName;
	}
	
	/**
	 * @return the parasha name in Hebrew
	 */
	public String getHebName()
	{
		Node heNameN;
		String heName;
		
		heNameN=parashaInfoE.getElementsByTagName(ELEMENT_HEB_NAME).item(0);
		
		heName=heNameN.getTextContent();
		return heName;
	}
	
	/**
	 * @return number of aliyhot for this parasha
	 */
	public int getNumOfAliyhot()
	{
		NodeList aliyhotNL;
		int numOfAliyhot;
		
		aliyhotNL=getAliyhotNL();
		
		numOfAliyhot=aliyhotNL.getLength();
		return numOfAliyhot;
	}
	
	/**
	 * @param index of requested aliyah
	 * @return the needed aliyah's info
	 */
	public String getAliyahInfo(int index)
	{
		NodeList aliyhotNL;
		String aliyahInfo;
		Node aliyah;
		
		aliyhotNL=getAliyhotNL();
		
		// The index is zero-based in document order. An index out of range makes item return null,
		// and the next call throws NullPointerException.
		aliyah=aliyhotNL.item(index);
		
		aliyahInfo=aliyah.getTextContent();
		return aliyahInfo;
	}
	
	// get NodeList with all aliyhot from parasha element
	private NodeList getAliyhotNL()
	{
		Element refsE;
		NodeList aliyhotNL;
		
		// Aliyot are taken only from inside the first refs element.
		refsE=(Element)parashaInfoE.getElementsByTagName(ELEMENT_ALIYHOT).item(0);
		aliyhotNL=refsE.getElementsByTagName(ELEMENT_ALIYAH);
		return aliyhotNL;
	}
	
	//members
	private Element parashaInfoE=null; // the parasha element to extract data from
	private static final String ELEMENT_EN_NAME="sharedTitle"; // the name of the XML elemnt that store the parasha name
	private static final String ELEMENT_HEB_NAME="heTitle"; // the name of the Hebrew XML elemnt that store the parasha name
	private static final String ELEMENT_ALIYHOT="refs"; // the name of the XML elemnt that store the aliyhot info
	private static final String ELEMENT_ALIYAH="element"; // the name of the XML elemnt that store one aliyah 
}
