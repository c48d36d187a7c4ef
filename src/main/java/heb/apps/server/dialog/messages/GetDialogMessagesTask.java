/*
 * Asks the server for this app's dialog messages through HebAppsServerTask, giving the request the
 * local cache file path. It turns the JSON result or an error into calls on its listener. Create
 * it, set the listener, then call sendGetDialogMessagesRequest; with no listener, results are
 * dropped.
 */
package heb.apps.server.dialog.messages;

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

public class GetDialogMessagesTask implements HebAppsServerTask.OnResultListener
{
	public interface OnGetDialogMessagesListener
	{
		public void onGetDialogMessages(ArrayList<DialogMessage> dialogMessages);
		public void onError(String errorMessage);
	}
	
	private HebAppsServerTask hast = null;
	private Context context;
	private OnGetDialogMessagesListener onGetDialogMessagesListener = null;
	
	public GetDialogMessagesTask(Context context)
	{
		this.context = context;
		hast = new HebAppsServerTask(context);
        // No error dialog is shown by the server task, so failures reach the caller only through
        // onError.
        hast.setShowErrorDialog(false);
        hast.setOnResultListener(this);
	}
	
	public void sendGetDialogMessagesRequest()
	{
		String urlParameters = buildUrlParameters();
        File dialogMessagesFile = DialogMessagesFilesInfo.getDialogMessagesFile(context);
        hast.sendRequest(DialogMessagesServerInfo.GET_DIALOG_MESSAGES_SERVER_FILE_NAME, urlParameters, dialogMessagesFile);
	}
	
	private String buildUrlParameters()
	{
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
        // The language code comes from the language saved in LangMemory, not from the device
        // locale.
        String language = new LangMemory(context).getLang().getLanguage();

        params.add(new KeyValue<String, String>("access_password", "<ACCESS_PASSWORD>"));
        params.add(new KeyValue<String, String>("lang", language));
        // The package name lets the server return messages for this app.
        params.add(new KeyValue<String, String>("app_package", context.getPackageName()));

        String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		return urlParameters;
	}
	
	

	@Override
	public void onResultCompleted(JSONObject JSONObj)
	{
		ArrayList<DialogMessage> dialogMessages = DialogMessagesJSONParser.parseDialogMessages(JSONObj);
		// A result that does not parse or holds no messages is reported as an error with the
		// connection error string, so onGetDialogMessages only receives non-empty lists.
		if(dialogMessages == null || dialogMessages.size() == 0)
		{
			if (onGetDialogMessagesListener != null)
			{
				String errorMessage = context.getString(R.string.error_connection);
				onGetDialogMessagesListener.onError(errorMessage);
			}
		}
		else
		{
			if(onGetDialogMessagesListener != null)
				onGetDialogMessagesListener.onGetDialogMessages(dialogMessages);
		}
	}

	@Override
	public void onErrorResult(String errorMessage)
	{
		// Server task errors are passed on unchanged.
		if(onGetDialogMessagesListener != null)
			onGetDialogMessagesListener.onError(errorMessage);
	}
	
	public void setOnGetDialogMessagesListener(OnGetDialogMessagesListener onGetDialogMessagesListener)
	{
		this.onGetDialogMessagesListener = onGetDialogMessagesListener;
	}
}
