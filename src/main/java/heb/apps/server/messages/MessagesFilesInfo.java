/*
 * Locates the cached get_messages.json file inside a messages folder under the directory
 * HebAppsFilesInfo resolves, creating that folder if absent.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class MessagesFilesInfo {

	public final static String GET_MESSAGES_FILE_NAME = "get_messages.json";
	public final static String MESSAGES_DIR_NAME = "messages";
	
	public static File getMessagesFile(Context context){
		File messagesFile = getFile(context, GET_MESSAGES_FILE_NAME);
		return messagesFile;
	}
	
	private static File getMessagesDir(Context context){
		File messagesDir = HebAppsFilesInfo.getFile(context, MESSAGES_DIR_NAME);
		if(!messagesDir.exists()){
			messagesDir.mkdirs();
		}
		return messagesDir;
	}
	
	/**
	 * The folder is made to exist before a File in it is returned; the file itself may not exist.
	 */
	private static File getFile(Context context, String fileName){
		File messagesDir = getMessagesDir(context);
		File file = new File(messagesDir, fileName);
		return file;
	}
}
