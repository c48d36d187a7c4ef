/*
 * Converts a JSON object holding a messages array into Message objects, all or nothing:
 * parseMessages returns null if the array is missing or any entry fails, and an empty list when
 * the array is empty.
 */
package heb.apps.server.messages;

import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesJSONParser {

	private final static String MESSAGES_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";
	
	public static ArrayList<Message> parseMessages(JSONObject JSONObj){
		ArrayList<Message> messages = new ArrayList<Message>();
		try {
			JSONArray messagesJSONArray = JSONObj.getJSONArray("messages");
			for(int i=0; i<messagesJSONArray.length(); i++){
				JSONObject messageJSONObj = messagesJSONArray.getJSONObject(i);
				Message message = parseMessage(messageJSONObj);
				// parseMessage returns null on any bad field, which discards every message already
				// parsed.
				if(message == null){
					return null;
				}
				messages.add(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return messages;
	}
	
	private static Message parseMessage(JSONObject messageJSONObj){
		Message message = null;
		try {
			int id = messageJSONObj.getInt("id");
			// Dates must fit dd/MM/yyyy HH:mm:ss with the day before the month; text that does not
			// fit throws ParseException, caught below.
			SimpleDateFormat sdf = new SimpleDateFormat(MESSAGES_DATE_FORMAT, Locale.getDefault());
			Date date = sdf.parse(messageJSONObj.getString("date"));
			String appPackage = messageJSONObj.getString("appPackage");
			String messageText = messageJSONObj.getString("text");
			String link = messageJSONObj.getString("link");
			// Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
			// IllegalArgumentException otherwise, which ends in a null result.
			int textColor = Color.parseColor(messageJSONObj.getString("textColor"));
			int textClickedColor = Color.parseColor(messageJSONObj.getString("textClickedColor"));
			message = new Message(id, date, appPackage, messageText, link, textColor, textClickedColor);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return message;
	}
	
}
