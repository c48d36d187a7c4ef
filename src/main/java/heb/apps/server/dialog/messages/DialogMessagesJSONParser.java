/*
 * Turns the server's JSON into DialogMessage objects. It reads the "dialogMessages" array and
 * parses each entry. The call is all or nothing: one bad entry or any exception makes it return
 * null instead of a partial list.
 */
package heb.apps.server.dialog.messages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialogMessagesJSONParser
{
	/**
	 * Day/month/year with 24-hour time, parsed with the device's default locale.
	 */
	private static final String DIALOG_MESSAGES_DATE_FORMAT = "dd/MM/yyyy HH:mm:ss";

	public static ArrayList<DialogMessage> parseDialogMessages(JSONObject JSONObj)
	{
		try
		{
			ArrayList<DialogMessage> dialogMessages = new ArrayList<DialogMessage>();

			JSONArray dialogMessagesJSONArray = JSONObj.getJSONArray("dialogMessages");
			for (int i = 0; i < dialogMessagesJSONArray.length(); i++)
			{
				JSONObject dialogMessageJSONObj = dialogMessagesJSONArray.getJSONObject(i);
				DialogMessage dialogMessage = parseDialogMessage(dialogMessageJSONObj);
				// One entry that fails to parse discards the whole list.
				if (dialogMessage == null)
					return null;

				dialogMessages.add(dialogMessage);
			}

			return dialogMessages;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached when the "dialogMessages" array is missing or any entry throws.
		return null;
	}

	private static DialogMessage parseDialogMessage(JSONObject dialogMessageJSONObj)
	{
		DialogMessage dialogMessage = null;

		try
		{
			// Every field is required: a missing key makes getInt or getString throw, and the
			// entry comes back as null.
			int id = dialogMessageJSONObj.getInt("id");

			SimpleDateFormat sdf = new SimpleDateFormat(DIALOG_MESSAGES_DATE_FORMAT, Locale.getDefault());
			Date date = sdf.parse(dialogMessageJSONObj.getString("date"));
			String appPackage = dialogMessageJSONObj.getString("app_package");
			String messageText = dialogMessageJSONObj.getString("message");
			String link = dialogMessageJSONObj.getString("link");
			String buttonText = dialogMessageJSONObj.getString("button_text");

			dialogMessage = new DialogMessage(id, date, messageText, link, buttonText, appPackage);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return dialogMessage;
	}
}
