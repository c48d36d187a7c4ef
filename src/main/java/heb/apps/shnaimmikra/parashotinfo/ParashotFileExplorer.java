package heb.apps.shnaimmikra.parashotinfo;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/** Help you with opening the files of the torah text
 * 
 * Format:
 * All torah text files should be in assets/text/parashot_info directory with name format of [file num].xml.
 * File num is relative to 1.
 */
public class ParashotFileExplorer
{

	/** Open the torah book file as input stream, you can make other stuff with this input stream like parsoing the file.
	 * 
	 * @param context a context of the application
	 * @param index the index of the book of the torah 
	 * @return a input stream of the book file
	 */
	public static InputStream openBookInputStream(Context context, int index)
	{
		AssetManager am;
		InputStream is;
		String bookFilePath;
		
		// init
		bookFilePath=PARASHOT_ASSETS_DIR_PATH+"/"+String.valueOf(index+1) /* +1 to make the index relative to 1 */+PARASHOT_FILES_TYPE;
		am=context.getAssets();
		is=null;
		
		// open file
		try
		{
			is=am.open(bookFilePath);
		}
		catch (IOException e)
		{
			// A missing file is only logged and null is returned. The XML parser then throws when
			// given the null stream.
			e.printStackTrace();
		}

		
		return is;
	}


	/** Get number of books files, the books that store the torah text
	 * @return the number of torah book files
	 */
	public static int getNumOfBooks()
	{
		int num;
		
		// init
		num=NUM_OF_BOOKS;
		
		return num;
	}
	
	// members
	
	private static final String PARASHOT_ASSETS_DIR_PATH="text/parashot_info"; // the path of the files dir in assets
	private static final String PARASHOT_FILES_TYPE=".xml"; // your torah book files should have this extension type.
	/**
	 * Must equal the number of numbered book files in assets and the length of ParashaInfo.BOOKS.
	 */
	private static final int NUM_OF_BOOKS=5; // number of torah book files
}
