/*
 * Picks one dialog message the user has not seen yet. Messages come from the cached JSON file if
 * it is fresh, otherwise from the server, and the chosen message goes to the load listener. Set
 * that listener before startLoadDialogMessages, because results are dropped while it is null.
 * showDialogMessage displays a message and records its ID, so it is skipped on later loads.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;

import heb.apps.io.TextFileReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class DialogMessagesManager
{
	public interface OnLoadDialogMessageListener
	{
		public void onDialogMessageLoaded(DialogMessage dialogMessage);
	}
	
	/**
	 * Seven days: 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int before widening to
	 * long.
	 */
	private static final long TIME_RELOAD_DIALOG_MESSAGES_MILLIS = 1000 * 60 * 60 * 24 * 7;
	
	private Context context;
	private File dialogMessagesFile;

	private OnLoadDialogMessageListener onLoadDialogMessagesListener = null;
	
	public DialogMessagesManager(Context context)
	{
		this.context = context;
		dialogMessagesFile = DialogMessagesFilesInfo.getDialogMessagesFile(context);
	}
	
	public void startLoadDialogMessages()
	{
		// The cache is used only if it exists and was modified within the last seven days. A file
		// eight days old goes online.
		if(dialogMessagesFile.exists() && (System.currentTimeMillis() <= (dialogMessagesFile.lastModified() + TIME_RELOAD_DIALOG_MESSAGES_MILLIS)))
		{
			loadDialogMessagesOffline();
		}
		else
		{
			loadDialogMessagesOnline();
		}
	}
	
	private void loadDialogMessagesOnline()
	{
		GetDialogMessagesTask gdmt = new GetDialogMessagesTask(context);
		gdmt.setOnGetDialogMessagesListener(new GetDialogMessagesTask.OnGetDialogMessagesListener()
		{
			@Override
			public void onGetDialogMessages(ArrayList<DialogMessage> dialogMessages)
			{
				// The task only reports non-empty lists here; the size check is a second guard.
				if(dialogMessages.size() > 0)
				{
					loadDialogMessageNotHistory(dialogMessages);
				}
			}

			@Override
			public void onError(String errorMessage)
			{
				// If the request fails, an existing cache is used even when it is older than seven
				// days.
				if (dialogMessagesFile.exists())
					loadDialogMessagesOffline();
			}
		});
		
		gdmt.sendGetDialogMessagesRequest();
	}
	
	private void loadDialogMessagesOffline()
	{
		try
		{
			String JSONObjStr = TextFileReader.readFile(dialogMessagesFile);
			JSONObject JSONObj = new JSONObject(JSONObjStr);
			ArrayList<DialogMessage> dialogMessages = DialogMessagesJSONParser.parseDialogMessages(JSONObj);
			// A null result means the cached JSON did not parse, and nothing is delivered.
			if (dialogMessages != null && dialogMessages.size() > 0)
			{
				loadDialogMessageNotHistory(dialogMessages);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/* load the first dialogMessageNotHistory it finds in the provided array list */
	private void loadDialogMessageNotHistory(ArrayList<DialogMessage> dialogMessages)
	{
		DialogMessagesHistoryMemory dmhm = new DialogMessagesHistoryMemory(context);
		int[] dialogMessagesIds = dmhm.getDialogMessagesIds();
		// With no history, the first message is delivered as is.
		if(dialogMessagesIds.length == 0)
		{
			if(onLoadDialogMessagesListener != null)
				onLoadDialogMessagesListener.onDialogMessageLoaded(dialogMessages.get(0));
		}
		else
		{
			// Delivers the first message whose ID is not in the history, then stops. If every ID
			// is there, nothing is delivered.
			for(int i = 0; i < dialogMessages.size(); i++)
			{
				DialogMessage dialogMessage = dialogMessages.get(i);
				int dialogMessageId = dialogMessage.getId();
				boolean isNotInHistory = true;
				for(int j = 0; j < dialogMessagesIds.length; j++)
				{
					if(dialogMessageId == dialogMessagesIds[j])
					{
						isNotInHistory = false;
						break;
					}
				}
				
				if(isNotInHistory)
				{
					if(onLoadDialogMessagesListener != null)
						onLoadDialogMessagesListener.onDialogMessageLoaded(dialogMessage);
					break;
				}
			}
		}
	}
	
	/**
	 * Shows the dialog, then stores its ID, so the next load skips this message.
	 */
	public void showDialogMessage(DialogMessage dialogMessage)
	{
		ShowDialogMessage sdm = new ShowDialogMessage(context, dialogMessage);
		sdm.create().show();
		
		int dialogMessageId = dialogMessage.getId();
		DialogMessagesHistoryMemory dmhm = new DialogMessagesHistoryMemory(context);
		dmhm.insertDialogMessageId(dialogMessageId);
	}
	
	public void setOnLoadMessagesListener(OnLoadDialogMessageListener onLoadMessagesListener)
	{
		onLoadDialogMessagesListener = onLoadMessagesListener;
	}
}
