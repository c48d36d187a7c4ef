/*
 * Reads a reply file into a DOM once, in the constructor, and then reports its first result
 * element or the text of its first error element as a HebAppsResult. When parsing fails, the stack
 * trace is printed, doc stays null, and getResult reports neither a result nor an error.
 */
package heb.apps.oldserver.connection;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class HebAppsXmlParser
{
	private static final String HEBREW_APPS_TAG_NAME = "hebrew-apps";
	private static final String RESULT_TAG_NAME = "result";
	private static final String ERROR_TAG_NAME = "error";
	
	private Document doc = null;
	
	public HebAppsXmlParser(File xmlFile)
	{
		try
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
		}
		catch (SAXException ex)
		{
			ex.printStackTrace();
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		catch (ParserConfigurationException ex)
		{
			ex.printStackTrace();
		}
	}
	
	public HebAppsResult getResult()
	{
		HebAppsResult har;
		
		// A reply that could not be parsed holds neither a result nor an error message.
		if (doc == null)
			return new HebAppsResult(null, null);
		
		Element hebrew_apps = (Element)doc.getElementsByTagName(HEBREW_APPS_TAG_NAME).item(0);
		// getElementsByTagName searches every descendant, so a result element nested at any depth
		// inside hebrew-apps is found, not only a direct child.
		Element result = (Element)hebrew_apps.getElementsByTagName(RESULT_TAG_NAME).item(0);
				
		// A result element takes priority, and the error element is read only when no result
		// element is present.
		if (result == null) 
		{
			Element error = (Element)hebrew_apps.getElementsByTagName(ERROR_TAG_NAME).item(0);
			String errorMessage = error.getTextContent();
			
			har = new HebAppsResult(null, errorMessage);
		}
		else
		{
			har = new HebAppsResult(result, null);
		}
		
		return har;
	}
}
