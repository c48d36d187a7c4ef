/*
 * Keeps the IDs of dialog messages already shown in a private SharedPreferences file, as one
 * string converted by IntArray. Each insert reads the whole list, appends one ID and writes it
 * back.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;
import android.content.SharedPreferences;

import heb.apps.util.IntArray;

public class DialogMessagesHistoryMemory
{
	private static final String KEY_DIALOG_MESSAGES_IDS = "dialog_messages_ids";
	
	private SharedPreferences secure;
	
	public DialogMessagesHistoryMemory(Context context)
	{
		secure = context.getSharedPreferences("DIALOG_MESSAGES_MEMORY", Context.MODE_PRIVATE);
	}
	
	public void setDialogMessagesIds(int[] dialogMessagesIds)
	{
		String idsStr = IntArray.convertToString(dialogMessagesIds);
		secure.edit().putString(KEY_DIALOG_MESSAGES_IDS,  idsStr).commit();
	}
	
	public void insertDialogMessageId(int dialogMessageId)
	{
		int[] dialogMessagesIds = getDialogMessagesIds();
		// Copies the old IDs into an array one longer and appends the new ID at the end;
		// duplicates are not checked, so an ID can be stored twice.
		int[] newDMIds = new int[dialogMessagesIds.length + 1];
		
		for(int i = 0; i < dialogMessagesIds.length;i++)
		{
			newDMIds[i] = dialogMessagesIds[i];
		}
		newDMIds[dialogMessagesIds.length] = dialogMessageId;
		
		setDialogMessagesIds(newDMIds);
	}
	
	public int[] getDialogMessagesIds()
	{
		int[] dialogMessagesIds;
		String idsStr = secure.getString(KEY_DIALOG_MESSAGES_IDS, null);
		// If nothing has been saved yet, an empty array is returned rather than null.
		if(idsStr == null)
		{
			dialogMessagesIds = new int[0];
		}
		else
		{
			dialogMessagesIds = IntArray.parseIntArray(idsStr);
		}
		
		return dialogMessagesIds;
	}
	
	public void deleteHistory()
	{
		// Clears every key in this preferences file, not just the ID list.
		secure.edit().clear().commit();
	}
}
