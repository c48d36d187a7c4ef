/*
 * Chooses between a cached messages file and a fresh server request, then hands a non-empty list
 * to one OnLoadMessagesListener. A cache modified within the last week is read directly; otherwise
 * GetMessagesTask is asked, and on its error an existing cache of any age is used instead.
 * Failures and empty results are silent: the listener is simply not called.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.io.TextFileReader;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MessagesManager {

	private Context context;
	private File messagesFile;
	/**
	 * 1000*60*60*24*7 = 604,800,000 ms, one week; the product still fits in int arithmetic before
	 * widening to long.
	 */
	private final static long TIME_RELOAD_MESSAGES_MILLIS = 1000 * 60 * 60 * 24 * 7;
	private OnLoadMessagesListener onLoadMessagesListener = null;

	public MessagesManager(Context context) {
		this.context = context;
		messagesFile = MessagesFilesInfo.getMessagesFile(context);
	}

	public void startLoadMessages() {
		// use the cached file while it is younger than the reload time
		if (messagesFile.exists() && System.currentTimeMillis() <= messagesFile.lastModified() + TIME_RELOAD_MESSAGES_MILLIS) {
			loadMessagesOffline();
		} else {
			loadMessagesOnline();
		}
	}

	private void loadMessagesOnline() {
		GetMessagesTask gmt = new GetMessagesTask(context);
		
		gmt.setOnGetMessagesListener(new GetMessagesTask.OnGetMessagesListener() {
			@Override
			public void onGetMessages(ArrayList<Message> messages) {
				if (onLoadMessagesListener != null) {
					onLoadMessagesListener.onMessagesLoaded(messages);
				}
			}

			@Override
			public void onError(String errorMessage) {
				// A stale file is still used when the server cannot be reached.
				if( messagesFile.exists()){
					loadMessagesOffline();
				}
			}
		});
		
		gmt.sendGetMessagesRequest();
	}

	private void loadMessagesOffline() {
		try {
			String JSONObjStr = TextFileReader.readFile(messagesFile);
			JSONObject JSONObj = new JSONObject(JSONObjStr);
			ArrayList<Message> messages = MessagesJSONParser.parseMessages(JSONObj);
			if (messages != null && messages.size() > 0 && onLoadMessagesListener != null) {
				onLoadMessagesListener.onMessagesLoaded(messages);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setOnLoadMessagesListener(OnLoadMessagesListener onLoadMessagesListener) {
		this.onLoadMessagesListener = onLoadMessagesListener;
	}



	public interface OnLoadMessagesListener {
		public void onMessagesLoaded(ArrayList<Message> messages);
	}
}
