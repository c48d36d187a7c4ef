/*
 * Parses the color-scheme XML asset for the current app language into a DOM document once, in the
 * constructor, and then gives access to its color entries by position. Hebrew selects colors.xml,
 * and any other language selects colors_en.xml, both under text/colors. Each lookup goes to the
 * first colors element, collects its color descendants and wraps the chosen entry in a
 * ColorElement for reading.
 */
package heb.apps.shnaimmikra.colors;

import android.content.Context;
import android.content.res.AssetManager;

import heb.apps.language.LangManager;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ColorsXmlParser
{
	public static final String	ELEMENT_COLOR		= "color";
	public static final String	ELEMENT_COLORS		= "colors";
	
	public static final String	COLORS_XML_ASSET_DIR_PATH	= "text/colors";
	public static final String HEB_COLORS_XML_ASSET_FILE_NAME = "colors.xml";
	public static final String EN_COLORS_XML_ASSET_FILE_NAME = "colors_en.xml";
	
	private Document			doc					= null;
	
	/**
	 * Throws if the asset cannot be opened or is not well-formed XML;
	 * ColorScheme.createFromColorId catches these failures.
	 */
	public ColorsXmlParser(Context context) throws SAXException, IOException, ParserConfigurationException
	{
		AssetManager am = context.getAssets();
		LangManager lm = new LangManager(context);
		
		boolean isHebrew = lm.getLang().isHebrew();
		
		String colorsAssetFilePath;
		if(isHebrew)
		{
			colorsAssetFilePath = COLORS_XML_ASSET_DIR_PATH + "/" + HEB_COLORS_XML_ASSET_FILE_NAME;					
		}
		else
		{
			colorsAssetFilePath = COLORS_XML_ASSET_DIR_PATH + "/" + EN_COLORS_XML_ASSET_FILE_NAME;			
		}
		
		InputStream is = am.open(colorsAssetFilePath);
		
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
	}
	
	public int getNumOfColors()
	{
		NodeList colorsNL = getColorsNL();
		
		int numOfColors = colorsNL.getLength();
		
		return numOfColors;
	}
	
	public ColorElement getColorElement(int index)
	{
		NodeList colorsNL = getColorsNL();
		
		// The index counts from 0 in document order. An index at or past getNumOfColors gives a
		// null item, and the returned ColorElement then fails on its first read.
		Element colorE = (Element) colorsNL.item(index);
		ColorElement colorElement = new ColorElement(colorE);
		
		return colorElement;
	}
	
	private NodeList getColorsNL()
	{
		NodeList colorsNL = getColorsElement().getElementsByTagName(ELEMENT_COLOR);
		
		return colorsNL;
	}
	
	private Element getColorsElement()
	{
		// Only the first colors element is used; if the document has none, this returns null and
		// getColorsNL throws.
		Element colorsElement = (Element) doc.getElementsByTagName(ELEMENT_COLORS).item(0);
		
		return colorsElement;
	}
	
}
