/*
 * Runs the two steps of a password reset against the server. sendRequestSecurityQuestion asks with
 * the e-mail alone, and sendRestorePasswordRequest also sends the answer. Both go through
 * sendRequest, which shows a loading dialog and has HebAppsServerTask show errors itself. Each
 * step's reply is read under its own key and passed to its own listener method.
 */
package heb.apps.server.users;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.server.util.HebAppsServerTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The forgotten password: the server gives the e-mail's security question
 * ({"result":"ok","securityQuestion":...}), and for the right answer restores the password and
 * says so ({"result":"ok","message":...}). Errors are shown in an error dialog.
 */
public class RestorePasswordTask {

	private Context context;
	private OnRestorePasswordListener onRestorePasswordListener = null;

	public RestorePasswordTask(Context context) {
		this.context = context;
	}

	public void sendRequestSecurityQuestion(String emailAddress) {
		sendRequest(UsersServerInfo.REQUEST_SECURITY_QUESTION_FILE_NAME, UsersFilesInfo.getRequestSecurityQuestionFile(context),
				buildUrlParameters(emailAddress, null), true);
	}

	public void sendRestorePasswordRequest(String emailAddress, String securityAnswer) {
		sendRequest(UsersServerInfo.RESTORE_PASSWORD_FILE_NAME, UsersFilesInfo.getRestorePasswordFile(context),
				buildUrlParameters(emailAddress, securityAnswer), false);
	}

	/**
	 * isQuestion picks the reply key and the listener method. True reads securityQuestion for
	 * onSecurityQuestion; false reads message for onPasswordRestored.
	 */
	private void sendRequest(String urlFileName, File file, String urlParameters, final boolean isQuestion) {
		HebAppsServerTask hast = new HebAppsServerTask(context);
		hast.setDialog(context.getString(R.string.load), false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(new HebAppsServerTask.OnResultListener() {
			@Override
			public void onResultCompleted(JSONObject JSONObj) {
				// The listener is read when the reply arrives, not when the request is sent. With
				// no listener set, the reply is dropped.
				if (onRestorePasswordListener == null)
					return;
				try {
					// A reply without the expected key throws JSONException, which is only
					// printed, so the listener hears nothing.
					if (isQuestion)
						onRestorePasswordListener.onSecurityQuestion(JSONObj.getString("securityQuestion"));
					else
						onRestorePasswordListener.onPasswordRestored(JSONObj.getString("message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Nothing is done here, since the task was told above to show its own error dialog.
			@Override
			public void onErrorResult(String errorMessage) {
			}
		});
		hast.sendRequest(urlFileName, urlParameters, file);
	}

	private String buildUrlParameters(String emailAddress, String securityAnswer) {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		String language = new LangMemory(context).getLang().getLanguage();
		params.add(new KeyValue<String, String>("access_password", "<access-password>"));
		params.add(new KeyValue<String, String>("lang", language));
		params.add(new KeyValue<String, String>("email", emailAddress));
		params.add(new KeyValue<String, String>("app_package", context.getPackageName()));
		// A null answer leaves out security_answer. That is the only parameter difference between
		// the question request and the restore request.
		if (securityAnswer != null)
			params.add(new KeyValue<String, String>("security_answer", securityAnswer));
		return UrlParamsBulider.buildUrlParameters(params);
	}

	public void setOnRestorePasswordListener(OnRestorePasswordListener onRestorePasswordListener) {
		this.onRestorePasswordListener = onRestorePasswordListener;
	}

	public interface OnRestorePasswordListener {
		public void onSecurityQuestion(String securityQuestion);
		public void onPasswordRestored(String message);
	}
}
