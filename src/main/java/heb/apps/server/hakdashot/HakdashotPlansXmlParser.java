/*
 * Loads the plan list bundled in the app's raw resources. The constructor parses the XML into a
 * DOM document once. getHakdashotPlans then turns each hakdasha-plan element into a HakdashaPlan
 * holding its name, sku and price attributes as strings.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.support.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HakdashotPlansXmlParser {
	
	private static final String HAKDASHA_PLAN_TAG_NAME = "hakdasha-plan";
	
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_SKU = "sku";
	private static final String ATTRIBUTE_PRICE = "price";
	
	private Document doc = null;
	
	public HakdashotPlansXmlParser(Context context){
		try {
			InputStream is = context.getResources().openRawResource(R.raw.hakdashot_plans);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 
	}
	
	public ArrayList<HakdashaPlan> getHakdashotPlans(){
		ArrayList<HakdashaPlan> hakdashotPlans = null;
		
		// A failed parse leaves doc null, so callers get null here rather than an empty list. A
		// parsed document with no plan elements gives an empty list.
		if (doc == null) return hakdashotPlans;
		
		hakdashotPlans = new ArrayList<HakdashaPlan>();
		
		// Matches elements at any depth in document order, so the returned list keeps the file's
		// order; getAttribute below yields an empty string when an attribute is absent.
		NodeList hpNodeList = doc.getElementsByTagName(HAKDASHA_PLAN_TAG_NAME);
		
		for(int i = 0; i < hpNodeList.getLength(); i++){
			Element hpElement = (Element) hpNodeList.item(i);
			HakdashaPlan hp = new HakdashaPlan(); 
			
			String name = hpElement.getAttribute(ATTRIBUTE_NAME);
			hp.setName(name);
			
			String sku = hpElement.getAttribute(ATTRIBUTE_SKU);
			hp.setSku(sku);
			
			String price = hpElement.getAttribute(ATTRIBUTE_PRICE);
			hp.setPrice(price);
			
			hakdashotPlans.add(hp);
		}
	
		return hakdashotPlans;
	}
}
