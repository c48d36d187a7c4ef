/*
 * Sends the email, password, app package and language to the log-in script through
 * HebAppsServerTask, with a progress dialog and error dialogs turned on. The request data is kept
 * in a field so a successful reply can hand it back to the OnLogInListener. A completed reply
 * counts as success only when its containsPassword flag is true. Otherwise this class shows its
 * own error dialog and also reports onError.
 */
package heb.apps.server.users;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.ErrorDialog;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LogInTask implements HebAppsServerTask.OnResultListener {

	/**
	 * Set by sendLogInRequest and read both when building parameters and when reporting success.
	 */
	private LogInRequestData logInRequestData;
	private HebAppsServerTask hast;
	private OnLogInListener onLogInListener;
	private Context context;
	
	
	public LogInTask(Context context) {
		logInRequestData = null;
		hast = null;
		onLogInListener = null;
		this.context = context;
		hast = new HebAppsServerTask(context);
		String dialogMessage = context.getString(R.string.log_in_dialog_message);
		hast.setDialog(dialogMessage, false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this); // this will be the listener
	}
	
	
	public void sendLogInRequest(LogInRequestData logInRequestData) {
		// Must be set before buildUrlParameters, which reads this field's getters.
		this.logInRequestData = logInRequestData;
		
		String urlParameters = buildUrlParameters();
		File logInFile = UsersFilesInfo.getLogInFile(context);
		hast.sendRequest(UsersServerInfo.LOG_IN_FILE_NAME, urlParameters, logInFile);
	}
	
	
	private String buildUrlParameters() {

		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		LangMemory langMemory = new LangMemory(context);

		String language = langMemory.getLang().getLanguage();
		
		params.add(new KeyValue<String, String> ("access_password", "<access-password>"));
		params.add(new KeyValue<String, String> ("lang",language));
		params.add(new KeyValue<String, String> ("email", logInRequestData.getEmailAddress()));
		params.add(new KeyValue<String, String> ("password", logInRequestData.getPassword()));
		params.add(new KeyValue<String, String> ("app_package", logInRequestData.getAppPackage()));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		
		return urlParameters;
	}
	

	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		
		LogInResultData logInResultData = LogInResultJSONParser.parseLogInResult(JSONObj);
		
		// A parse failure leaves the flag false, so an unreadable reply is handled the same as
		// rejected credentials.
		if (logInResultData.isContainsPassword()) {
			if (onLogInListener != null) {
				onLogInListener.onLogInCompleted(logInRequestData);
			}
		}
		else {
			String errorMessage = context.getString(R.string.log_in_error_message);
			// The server call itself succeeded, so this dialog is created here; the listener then
			// gets the same message.
			ErrorDialog errorDialog = new ErrorDialog(context, errorMessage);
			errorDialog.create().show();
			
			if (onLogInListener != null) {
				onLogInListener.onError(errorMessage);
			}
		}
	}
	

	@Override
	public void onErrorResult(String errorMessage) {		
		if (onLogInListener != null) {
			// Failures from the server task are only forwarded; no dialog is created at this
			// level.
			onLogInListener.onError(errorMessage);
		}
	}	
	

	public void setOnLogInListener(OnLogInListener onLogInListener) {
		this.onLogInListener = onLogInListener;
	}

	
	public interface OnLogInListener {
		
		public void onLogInCompleted(LogInRequestData logInRequestData);
		
		public void onError (String errorMessage);		
	}
}
