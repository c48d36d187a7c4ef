/*
 * Trims a downloaded reply file in place to its outer hebrew-apps element and reports whether that
 * trimmed text was written back.
 */
package heb.apps.oldserver.connection;

import heb.apps.io.TextFileReader;
import heb.apps.io.TextFileWriter;

import java.io.File;

public class HebAppsXmlFix
{
	public static final String FROM = "<hebrew-apps>";
	public static final String TO = "</hebrew-apps>";

	// keeps only the <hebrew-apps> element and drops anything the server sent around it
	public static boolean fixXmlFile(File file)
	{
		boolean fixed = false;
		String data = TextFileReader.readFile(file);

		int start = data.indexOf(FROM);
		int end = data.indexOf(TO);

		// When either tag is missing, the file is left untouched and false is returned.
		if ((start != -1) && (end != -1))
		{
			// The end index adds the closing tag's length so that tag is kept; for
			// "junk<hebrew-apps>x</hebrew-apps>tail", start 4 and end 18 give substring(4, 32),
			// the bare element.
			data = data.substring(start, TO.length() + end);
			boolean writeResult = TextFileWriter.writeFile(file.getPath(), data);
			if (writeResult == true)
			{
				fixed = true;
			}
		}

		return fixed;
	}

	public static boolean fixXmlFile(String filePath)
	{
		File file = new File(filePath);
		return fixXmlFile(file);
	}
}
