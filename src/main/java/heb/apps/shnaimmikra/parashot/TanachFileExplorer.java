/*
 * Maps a zero-based book index to a numbered XML file in the shnayim_mikra assets directory and
 * opens it. It also reports a fixed book count, which PasukId uses to detect the last book.
 */
package heb.apps.shnaimmikra.parashot;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class TanachFileExplorer {

	private static final String TANACH_FILES_TYPE = ".xml";
	private static final String TANACH_ASSETS_DIR_PATH = "text/shnayim_mikra";
	/**
	 * Fixed in code, not counted from the asset files.
	 */
	private static final int NUM_OF_BOOKS = 5;
	
	//open the specified book in 'shnayim mikra' assets directory and return it as InputStream
	public static InputStream openBookInputStream(Context context, int index) {
		
		// Files are numbered from 1, so index 0 opens text/shnayim_mikra/1.xml.
		String bookFilePath = TANACH_ASSETS_DIR_PATH + "/" + String.valueOf(index + 1) + TANACH_FILES_TYPE;
		
		AssetManager am = context.getAssets();
		InputStream is = null;
		
		try {
			
			is = am.open(bookFilePath);
			
		} catch (IOException e) {
			
			// A failed open is printed, and null is returned.
			e.printStackTrace();
		}
		
		return is;
	}
	
	public static int getNumOfBooks() {
		
		return NUM_OF_BOOKS;
	}
	
}
