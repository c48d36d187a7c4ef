package heb.apps.shnaimmikra.settings;

import android.graphics.Typeface;

/**
 * An asset font: its name without ".ttf" and its Typeface.
 */
public class Font {
	private String name;
	private Typeface typeface;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Typeface getTypeface() {
		return typeface;
	}
	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}
}
