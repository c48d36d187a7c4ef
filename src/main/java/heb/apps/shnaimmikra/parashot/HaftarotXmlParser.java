/*
 * Loads the haftarot XML asset into a DOM once, in the constructor, and answers every lookup from
 * it by position. Sefer elements are picked by book number, and the "h" elements inside a sefer by
 * parasha number. If the asset cannot be opened or parsed, doc stays null. Each public method then
 * returns null, or -1 for counts, instead of querying. getHaftara joins the document-wide before
 * text, the chosen haftara's text and the document-wide after text.
 */
package heb.apps.shnaimmikra.parashot;

import android.content.Context;

import heb.apps.shnaimmikra.parashotinfo.ParashaId;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HaftarotXmlParser {

	private static final String HAFTAROT_ASSET_FILE_PATH = "text/haftarot.xml";
	
	private static final String BEFORE_TAG_NAME = "before";
	private static final String AFTER_TAG_NAME = "after";
	private static final String SEFER_TAG_NAME = "sefer";
	private static final String PARASHA_TAG_NAME = "h"; //h -- haftara
	/**
	 * One attribute name is used for the display name of both sefer and h elements.
	 */
	private static final String ATTRIBUTE_NAME = "name";
	
	/**
	 * Set only by the constructor; null means loading or parsing failed.
	 */
	private Document doc = null;
	
	public HaftarotXmlParser(Context context) {
		
		try {
			
			// Any SAXException, IOException or ParserConfigurationException is printed and
			// swallowed, which leaves doc null.
			InputStream is = context.getAssets().open(HAFTAROT_ASSET_FILE_PATH);
			
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	//returns the haftara for the provided parasha created by the following order:
	//the text that before haftara
	//the text of the haftara itself
	//the text that after the haftara
	public String getHaftara(ParashaId parashaId) {
		
		// This guard also covers getBeforeText and getAfterText, which do not check doc
		// themselves.
		if (doc == null) {
			
			return null;
		}
		
		String beforeText = getBeforeText();
		
		NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
		// getElementsByTagName counts matching descendants in document order. For example, book 1
		// and parasha 2 select the third h under the second sefer. Both indices must stay below
		// getNumOfBook and getNumOfParashot.
		NodeList parashotNodeList = ((Element)sefarimNodeList.item(parashaId.getNumOfBook())).getElementsByTagName(PARASHA_TAG_NAME);
		Element parashaNode = (Element)parashotNodeList.item(parashaId.getNumOfParasha());
		
		// A blank line separates each of the three parts.
		String result = beforeText + "\n\n" + parashaNode.getTextContent() + "\n\n" + getAfterText();
		
		return result;
	}
	
	//returns the name of the specific book
	public String getBookName(int numOfBook) {
		
		if (doc == null) {
			
			return null;
		}
		
		NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
		String name = ((Element)sefarimNodeList.item(numOfBook)).getAttribute(ATTRIBUTE_NAME);
		
		return name;
	}
	
	//returns the name of the specific parasha
	public String getParashaName(ParashaId parashaId) {
		
		if (doc == null) {
			
			return null;
		}
		
		NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
		NodeList parashotNodeList = ((Element)sefarimNodeList.item(parashaId.getNumOfBook())).getElementsByTagName(PARASHA_TAG_NAME);
		String parashaName = ((Element)parashotNodeList.item(parashaId.getNumOfParasha())).getAttribute(ATTRIBUTE_NAME);
		
		return parashaName;
	}
	
	private String getBeforeText() {
		
		// Only the first before element in the whole document is read, so the same text opens
		// every haftara.
		return doc.getElementsByTagName(BEFORE_TAG_NAME).item(0).getTextContent();
	}
	
	private String getAfterText() {
		
		return doc.getElementsByTagName(AFTER_TAG_NAME).item(0).getTextContent();
	}
	
	//returns the number of books the current haftarot asset file contain
	public int getNumOfBook() {
		
		if (doc == null) {
			
			// -1 tells a failed load apart from a file that holds zero sefer elements.
			return -1;
		}
		
		NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
		int numOfBooks = sefarimNodeList.getLength();
		
		return numOfBooks;
	}
	
	//return the number of parasha for the provided book number
	public int getNumOfParashot(int numOfBook) {
		
		if (doc == null) {
			
			return -1;
		}
		
		NodeList sefarimNodeList = doc.getElementsByTagName(SEFER_TAG_NAME);
		NodeList parashotNodeList = ((Element)sefarimNodeList.item(numOfBook)).getElementsByTagName(PARASHA_TAG_NAME);
		int numOfParashot = parashotNodeList.getLength();

		return numOfParashot;
	}
	
}
