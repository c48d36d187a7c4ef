/*
 * Holds one color scheme as plain mutable values: an id, a display name, an array of color ints
 * and a background color. The two factories build a scheme either from an already parsed
 * ColorElement or by loading the entry at a given position from the colors asset through
 * ColorsXmlParser.
 */
package heb.apps.shnaimmikra.colors;

import android.content.Context;

import java.util.Arrays;

public class ColorScheme
{
	private int id;
	private String name;
	private int[] colors;
	private int backgroundColor;
	
	/**
	 * The default values mean unset: -1 for the id and the background, and null for the name and
	 * the colors.
	 */
	public ColorScheme()
	{
		this.id = -1;
		this.name = null;
		this.colors = null;
		this.backgroundColor = -1;
	}
	
	public ColorScheme(int id, String name, int[] colors, int backgroundColor)
	{
		this.id = id;
		this.name = name;
		this.colors = colors;
		this.backgroundColor = backgroundColor;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public int[] getColors()
	{
		// Returns the stored array itself, not a copy, so changes the caller makes show up in this
		// scheme.
		return colors;
	}
	
	public void setColors(int[] colors)
	{
		this.colors = colors;
	}
	
	public int getBackgroundColor()
	{
		return backgroundColor;
	}
	
	public void setBackgroundColor(int backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}
	
	public static ColorScheme createFromColorElement(ColorElement colorElement)
	{
		ColorScheme colorScheme = new ColorScheme();
		
		colorScheme.setId(colorElement.getId());
		colorScheme.setName(colorElement.getName());
		colorScheme.setColors(colorElement.getColors());
		colorScheme.setBackgroundColor(colorElement.getBackgroundColor());
		
		return colorScheme;
		
	}
	
	/**
	 * The id is used as a position in the list of color elements and is not matched against their
	 * id attributes. Any failure while opening, parsing or reading is printed and swallowed, and
	 * the caller then gets the default scheme with null name and colors.
	 */
	public static ColorScheme createFromColorId(Context context, int id)
	{
		ColorScheme colorScheme = new ColorScheme();
		
		ColorElement colorElement;
		try
		{
			ColorsXmlParser cxp = new ColorsXmlParser(context);
			colorElement = cxp.getColorElement(id);
			colorScheme = ColorScheme.createFromColorElement(colorElement);
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return colorScheme;
		
	}
	
	@Override
	public String toString()
	{
		return "ColorScheme [id= " + id + ", name=" + name + ", colors=" + Arrays.toString(colors) + ", backgroundColor=" + backgroundColor + "]";
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
}
