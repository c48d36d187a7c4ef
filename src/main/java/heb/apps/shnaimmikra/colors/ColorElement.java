/*
 * Wraps one DOM element that describes a color scheme and reads its parts on demand: an integer id
 * attribute, a name attribute, the background from the text of the first back-color child, and one
 * color from the text of each c child. Nothing is cached, so each getter reads the element again
 * and parses its text with Color.parseColor.
 */
package heb.apps.shnaimmikra.colors;

import android.graphics.Color;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ColorElement
{
	public static final String	ELEMENT_COLOR_ITEM	= "c";
	public static final String	ATTRIBUTE_ID	= "id";
	public static final String	ATTRIBUTE_NAME	= "name";
	public static final String	ELEMENT_BACK_COLOR	= "back-color";
	
	private Element colorElement = null;
	public ColorElement(Element colorElement)
	{
		this.colorElement = colorElement;
	}
	
	public int getId()
	{
		String idS = colorElement.getAttribute(ATTRIBUTE_ID);
		// Throws NumberFormatException if the id attribute is missing or not a decimal integer,
		// because getAttribute then returns an empty or non-numeric string.
		int id = Integer.parseInt(idS);
		
		return id;
	}
	
	public String getName()
	{
		String name = colorElement.getAttribute(ATTRIBUTE_NAME);
		return name;
	}
	
	public int getBackgroundColor()
	{
		// Uses only the first back-color element; if there is none, item(0) returns null and the
		// next line throws.
		Element backColorE = (Element) colorElement.getElementsByTagName(ELEMENT_BACK_COLOR).item(0);
		String backgroundColorS = backColorE.getTextContent();
		int backgroundColor = Color.parseColor(backgroundColorS);
		
		return backgroundColor;
	}
	
	public int[] getColors()
	{
		// getElementsByTagName searches all descendants in document order, so the array keeps the
		// order of the XML.
		NodeList colorsNL = colorElement.getElementsByTagName(ELEMENT_COLOR_ITEM);
		int numOfColors = colorsNL.getLength();
		int[] colors = new int[numOfColors];
		
		for (int i = 0; i < colors.length; i++)
		{
			String colorS = colorsNL.item(i).getTextContent();
			int color = Color.parseColor(colorS);
			colors[i] = color;
			
		}
		
		return colors;
	}
}
