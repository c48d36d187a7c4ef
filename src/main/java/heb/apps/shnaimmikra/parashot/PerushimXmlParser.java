package heb.apps.shnaimmikra.parashot;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Parses text/perushim.xml into memory once per instance, so parseAll can be called repeatedly
 * without reading the asset again.
 */
public class PerushimXmlParser {

	private static final String ELEMENT_PERUSH = "perush";
	
	private static final String ATTRIBUTE_ID = "id";
	private static final String ATTRIBUTE_RABBI_NAME = "rabbi_name";
	
	private static final String PERUSHIM_ASSET_FILE_PATH = "text/perushim.xml";
	
	private Document doc = null;
	
	public PerushimXmlParser(Context context) {
		
		try {
			
			//get Perushim assets xml file stream
			InputStream is = context.getAssets().open(PERUSHIM_ASSET_FILE_PATH);
			
			//parse the xml file and save it in memory
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			
		} catch (SAXException e) {
			// On failure doc stays null. parseAll has no null check, so it needs a successful
			// load.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public List<Perush> parseAll() {
		
		//search the "perush" elements in the xml file
		NodeList perushimNodeList = doc.getElementsByTagName(ELEMENT_PERUSH);
		int numOfPerushim = perushimNodeList.getLength();
		
		//create a list which will contain all the perushim parsed
		List<Perush> perushim = new ArrayList<Perush>();
		
		//iterate for every perush element and parse it to Perush object
		for (int i = 0; i < numOfPerushim; i++) {
			
			Element perushElement = (Element)perushimNodeList.item(i);
			
			//create new perush who will contain the values of the specific element node
			Perush perush = new Perush();
			
			String rabbiName = perushElement.getAttribute(ATTRIBUTE_RABBI_NAME);
			perush.setRabbiName(rabbiName);
			
			// "id" must be a decimal integer. One bad entry aborts the whole list with
			// NumberFormatException.
			int id = Integer.parseInt(perushElement.getAttribute(ATTRIBUTE_ID));
			perush.setId(id);
			
			//add this perush to the list
			perushim.add(perush);
		}
		
		// Entries keep document order. With no perush elements the list is empty.
		return perushim;
	}
	
}
