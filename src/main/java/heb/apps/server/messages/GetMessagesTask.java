/*
 * Requests the message list from the server for the current app language and package, and turns
 * the JSON reply into Message objects for one listener. The constructor wires a HebAppsServerTask
 * with its error dialog off and this object as its result listener, so sendGetMessagesRequest
 * answers through onResultCompleted or onErrorResult. Set the listener before sending, or the
 * results are dropped.
 */
package heb.apps.server.messages;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetMessagesTask implements HebAppsServerTask.OnResultListener{

	private Context context;
	private HebAppsServerTask hast = null;
	private OnGetMessagesListener onGetMessagesListener = null;
	
	public GetMessagesTask(Context context) {
		this.context = context;
		hast = new HebAppsServerTask(context);
		// Errors go to the listener instead of a dialog, so the caller decides what to show.
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this);
	}
	
	public void sendGetMessagesRequest(){
		String urlParameters = buildUrlParameters();
		// The same file MessagesManager reads as its offline cache is handed to the request.
		File messagesFile = MessagesFilesInfo.getMessagesFile(context);
		hast.sendRequest(MessagesServerInfo.GET_MESSAGES_SERVER_FILE_NAME, urlParameters, messagesFile);
	}

	private String buildUrlParameters() {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		
		LangMemory langMemory = new LangMemory(context);
		String lang = langMemory.getLang().getLanguage();
		
		params.add(new KeyValue<String, String>("access_password", "ACCESS_PASSWORD_PLACEHOLDER"));
		params.add(new KeyValue<String, String>("lang", lang));
		params.add(new KeyValue<String, String>("app_package", context.getPackageName()));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		return urlParameters;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		ArrayList<Message> messages = MessagesJSONParser.parseMessages(JSONObj);
		// A reply that fails to parse and one with no messages are both reported as a connection
		// error.
		if(messages == null || messages.size() == 0){
			if(onGetMessagesListener != null){
				String errorMessage = context.getString(R.string.error_connection);
				onGetMessagesListener.onError(errorMessage);
			}
		}else{
			if(onGetMessagesListener != null){
				onGetMessagesListener.onGetMessages(messages);
			}
		}
	}

	@Override
	public void onErrorResult(String errorMessage) {
		if(onGetMessagesListener != null){
			onGetMessagesListener.onError(errorMessage);
		}
	}
	
	public void setOnGetMessagesListener(OnGetMessagesListener onGetMessagesListener) {
		this.onGetMessagesListener = onGetMessagesListener;
	}

	public interface OnGetMessagesListener{
		public void onGetMessages(ArrayList<Message> messages);
		public void onError(String errorMessage);
	}
}
