package heb.apps.io;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class TextFileWriter {

	/**
	 * Writes the text as UTF-8 in place of the file's content; false when it can't be written.
	 */
	public static boolean writeFile(String filePath, String data) {
		try {
			OutputStream os = new FileOutputStream(filePath);
			try {
				os.write(data.getBytes("UTF-8"));
			} finally {
				os.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
