/*
 * Loads a help topic's HTML from assets under HelpTopicsXmlParser.HELP_TOPICS_DIR_PATH and
 * converts it to styled text for a TextView.
 */
package heb.apps.shnaimmikra.help;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.util.HtmlSupport;

public class HelpTopicFileBuilder {
	
	public static CharSequence buildText(Context context, String fileName){
	
		String filePath = HelpTopicsXmlParser.HELP_TOPICS_DIR_PATH + '/' +fileName;
		
		String data = TextFileReader.readAssetFile(context, filePath);
		
		CharSequence text = HtmlSupport.fromHtml(data);
		
		return text;
	}
	
	
}
