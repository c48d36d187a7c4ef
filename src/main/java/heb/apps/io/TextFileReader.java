/*
 * Reads a file or an asset into one UTF-8 string. Both public methods open a stream and pass it to
 * read. They turn any failure into a printed stack trace and a null result.
 */
package heb.apps.io;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a whole UTF-8 text file; null when it can't be read.
 */
public class TextFileReader {

	public static String readAssetFile(Context context, String assetPath) {
		try {
			return read(context.getAssets().open(assetPath));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFile(File file) {
		try {
			return read(new FileInputStream(file));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes only after every byte is in, so a multi-byte character split across two 4096-byte
	 * reads comes out whole. The stream is closed even when reading throws.
	 */
	private static String read(InputStream is) throws Exception {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1)
				bytes.write(buffer, 0, n);
			return bytes.toString("UTF-8");
		} finally {
			is.close();
		}
	}
}
