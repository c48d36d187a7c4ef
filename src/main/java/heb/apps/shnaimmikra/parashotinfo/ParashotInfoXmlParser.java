package heb.apps.shnaimmikra.parashotinfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** Help you with getting info from XML file that contain all info about parashot, Aliyhot and so on.
 *
 */
public class ParashotInfoXmlParser
{
	public ParashotInfoXmlParser(InputStream is) throws SAXException, IOException, ParserConfigurationException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder documentBuilder = dbf.newDocumentBuilder();
		// The whole book is parsed here and the getters only walk the DOM, so building a parser is
		// the costly step.
		doc=documentBuilder.parse(is);
	}
	
	//methods
	
	
	/**
	 * @return the name of parashot book in English
	 */
	public String getEnName()
	{
		Node enNameN;
		String enName;
		
		// getElementsByTagName searches the whole document, so the first "title" at any depth is
		// used.
		enNameN=doc.getElementsByTagName(ELEMENT_EN_NAME).item(0);
		
		enName=enNameN.getTextContent();
		return enName;
	}
	
	/**
	 * @return the name of parashot book in Hebrew
	 */
	public String getHebName()
	{
		Node heNameN;
		String heName;
		
		heNameN=doc.getElementsByTagName(ELEMENT_HEB_NAME).item(0);
		
		heName=heNameN.getTextContent();
		return heName;
	}
	
	/**
	 * @return number of parashot in this book
	 */
	public int getNumOfParashot()
	{
		NodeList parashotNL;
		int numOfParashot;
		
		parashotNL=getParashotNL();
		numOfParashot=parashotNL.getLength();
		return numOfParashot;
	}

	/** Get parasha info.
	 * @param index parasha index to get info about
	 * @return the parasha info
	 */
	public ParashaInfoElement getParashaInfo(int index)
	{
		Element parashaInfoE;
		NodeList parashotNL;
		ParashaInfoElement parashaInfoElement;
		
		parashotNL=getParashotNL();
		// An index out of range gives a null element, which is wrapped without a check. It fails
		// only when a getter on the result is called.
		parashaInfoE=(Element)parashotNL.item(index);
		
		parashaInfoElement=new ParashaInfoElement(parashaInfoE);
		
		return parashaInfoElement;
	}
	
	// get NodeList with all parashotInfo elements from the document
	private NodeList getParashotNL()
	{
		NodeList parashotNL;
		
		// Parasha elements are found under root, alts, Parasha and nodes. getParashaInfo counts
		// them from 0 in document order.
		parashotNL=getNodesElement().getElementsByTagName(ELEMENT_PARASHA_INFO);
		return parashotNL;
	}
	
	// get element that contain info about torah books parasha's
	private Element getNodesElement()
	{
		Element alts, mainParasha;
		Element nodesE;
		Element root;
		
		// Each level takes the first match at any depth and casts it to Element. A missing level
		// gives null and a NullPointerException on the next lookup.
		root=(Element)doc.getElementsByTagName(ELEMENT_ROOT).item(0);
		
		alts=(Element)root.getElementsByTagName(ELEMENT_ALTS).item(0);
		
		mainParasha=(Element)alts.getElementsByTagName(ELEMENT_PARASHA_MAIN).item(0);
		
		nodesE=(Element)mainParasha.getElementsByTagName(ELEMENT_NODES).item(0);
		
		return nodesE;
	}
	
	
	//members
	private Document doc=null; // the dom document
	private static final String ELEMENT_ROOT="root"; // the name of the element reference XML root
	/**
	 * The book title uses "title", while parasha elements use "sharedTitle" for their English
	 * name.
	 */
	private static final String ELEMENT_EN_NAME="title"; // the name of the XML elemnt that store the parasha name
	private static final String ELEMENT_HEB_NAME="heTitle"; // the name of the Hebrew XML elemnt that store the parasha name
	private static final String ELEMENT_ALTS="alts"; // the name of the XML elemnt that store the books info
	private static final String ELEMENT_PARASHA_MAIN="Parasha"; // the name of the XML elemnt that store the parasha element 
	private static final String ELEMENT_NODES="nodes"; // the name of the XML elemnt that store the parasha info
	private static final String ELEMENT_PARASHA_INFO="parashaInfo"; // the name of the parasha element at the nodes element
}
