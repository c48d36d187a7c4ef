/*
 * Reads the help topic list from an asset XML file into HelpTopic objects. The constructor opens
 * the file and parses it into a DOM Document. parseHelpTopics then walks the topic elements in
 * document order and takes the name and file attributes of each. Parse and I/O errors are only
 * printed, and doc stays null.
 */
package heb.apps.shnaimmikra.help;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class HelpTopicsXmlParser {
	
	private static final String ELEMENT_TOPIC = "topic";
	private static final String ATTRIBUTE_NAME = "name";
	private static final String ATTRIBUTE_FILE_PATH = "file";
	private static final String HELP_TOPICS_ASSET_FILE_PATH = "text/help/help_topics.xml";
	
	public static final String HELP_TOPICS_DIR_PATH = "text/help";
	
	private Document doc = null;
	
	public HelpTopicsXmlParser(Context context) {
		
		try {
			InputStream in = context.getAssets().open(HELP_TOPICS_ASSET_FILE_PATH);
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public HelpTopic[] parseHelpTopics(){
		
		NodeList topicsNodeList = doc.getElementsByTagName(ELEMENT_TOPIC);
		
		int numOfTopics = topicsNodeList.getLength();
		
		// The array is sized from the element count and filled by index, so its order matches the
		// XML order. A missing attribute comes back from getAttribute as an empty string.
		HelpTopic[] helpTopics = new HelpTopic[numOfTopics];
		
		for(int i = 0; i < numOfTopics; i++){
			
			Element topicElement = (Element)topicsNodeList.item(i);
			
			String topic = topicElement.getAttribute(ATTRIBUTE_NAME);
			String filePath = topicElement.getAttribute(ATTRIBUTE_FILE_PATH);
			
			helpTopics[i] = new HelpTopic(topic, filePath);
		}	
		
		return helpTopics;
	}
}
