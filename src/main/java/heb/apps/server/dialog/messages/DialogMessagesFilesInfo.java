/*
 * Builds the paths of the local dialog-messages cache: a JSON file inside a dialog_messages folder
 * under the app's HebApps file area, creating the folder on demand.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class DialogMessagesFilesInfo
{
	public static final String DIALOG_MESSAGES_DIR_NAME = "dialog_messages";

	public static final String GET_DIALOG_MESSAGES_FILE_NAME = "get_dialog_messages.json";
	
	public static File getDialogMessagesFile(Context context)
	{
		File dialogMessagesFile = getFile(context, GET_DIALOG_MESSAGES_FILE_NAME);
		return dialogMessagesFile;
	}
	
	private static File getDialogMessagesDir(Context context)
	{
		File dialogMessagesDir = HebAppsFilesInfo.getFile(context, DIALOG_MESSAGES_DIR_NAME);
		// Creates the folder so the returned file can be written straight away.
		if (!dialogMessagesDir.exists())
		{
			dialogMessagesDir.mkdirs();
		}

		return dialogMessagesDir;
	}
	
	private static File getFile(Context context, String fileName)
	{
		File dialogMessagesDir = getDialogMessagesDir(context);
		File file = new File(dialogMessagesDir, fileName);
		return file;
	}
}
