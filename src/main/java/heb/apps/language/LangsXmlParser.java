/*
 * Loads the raw langs XML resource into a DOM tree once, in the constructor. It then reports how
 * many lang entries sit under the first langs element and returns each one as a LangElement by
 * position. LangManager calls parseNumOfLangs first and then parseLangElement for each index in
 * order.
 */
package heb.apps.language;

import android.content.Context;

import heb.apps.support.R;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class LangsXmlParser {
	private static final String ELEMENT_LANGS = "langs";
	private static final String ELEMENT_LANG = "lang";
	
	private Document doc = null;
	
	public LangsXmlParser(Context context) throws SAXException, IOException, ParserConfigurationException{
		InputStream is = context.getResources().openRawResource(R.raw.langs);
		DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = builderFactory.newDocumentBuilder();
		doc = builder.parse(is);
	}
	
	public LangElement parseLangElement(int index) throws Exception{
		if(doc==null)
			throw new Exception("can't parse file! doc is null.");
		// Each call looks the langs element up again; getElementsByTagName finds lang elements at
		// any depth below it, in document order.
		Element langElement = (Element)doc.getElementsByTagName(ELEMENT_LANGS).item(0);
		// index must lie in 0 to parseNumOfLangs()-1; outside that range, item returns null and
		// LangElement is built around null.
		langElement = (Element)langElement.getElementsByTagName(ELEMENT_LANG).item(index);
		LangElement le = new LangElement(langElement);
		return le;
	}
	
	public int parseNumOfLangs() throws Exception{
		if(doc==null)
			throw new Exception("can't parse file! doc is null.");
		NodeList langNL = 
				((Element)(doc.getElementsByTagName(ELEMENT_LANGS).item(0))).getElementsByTagName(ELEMENT_LANG);
		int numOfLangs = langNL.getLength();
		return numOfLangs;
	}
	
	
	

}
