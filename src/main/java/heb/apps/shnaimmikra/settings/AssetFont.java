/*
 * Lists the .ttf fonts bundled in the assets fonts folder and loads one by name, falling back to a
 * default normal typeface when loading gives null.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import heb.apps.graphics.Typefaces;

import java.io.IOException;

public class AssetFont {

	private static final String ASSET_FONTS_DIR = "fonts";
	private static final String FONT_TYPE = ".ttf";
	/**
	 * 
	 * @param context
	 * @return a list of the font names (without font type extension) 
	 */
	public static String[] getFontNames(Context context){
		AssetManager am = context.getAssets();
		// Stays null, and is returned as null, if listing the assets throws.
		String[] fontNames = null;
		try {
			fontNames = am.list(ASSET_FONTS_DIR);
			for (int i = 0; i < fontNames.length; i++) {
				fontNames[i] = fontNames[i].replaceAll(FONT_TYPE, "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return fontNames;
	}
	
	public static Typeface getFont(Context context,String fontName){
		Typeface typeface;
		// For a name such as "x" the path becomes fonts/x.ttf, putting back the extension that
		// getFontNames strips.
		String assetPath = ASSET_FONTS_DIR + "/" +fontName + FONT_TYPE;
		typeface = Typefaces.get(context, assetPath);
		if(typeface == null){
			typeface = Typeface.create("", Typeface.NORMAL);
		}
		return typeface;
	}

}
