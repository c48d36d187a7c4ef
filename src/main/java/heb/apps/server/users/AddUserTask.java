/*
 * Registers a new user on the server. sendAddUserRequest stores the User, builds the query from
 * its fields and the saved language, and hands it to a HebAppsServerTask. That task is set up with
 * a progress dialog message and with error dialogs turned on. Server outcomes come back to
 * onResultCompleted or onErrorResult and are passed on to one OnAddUserListener, when one is set.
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

import org.json.JSONObject;

public class AddUserTask implements HebAppsServerTask.OnResultListener {

	/**
	 * Holds the user between sending and the reply, so the success callback can return the same
	 * object.
	 */
	private User user;
	private HebAppsServerTask hast;
	private OnAddUserListener onAddUserListener;
	private Context context;
	
	
	public AddUserTask(Context context) {
		user = null;
		hast = null;
		onAddUserListener = null;
		this.context = context;
		hast = new HebAppsServerTask(context);
		String dialogMessage = context.getString(R.string.adding_user_dialog_message);
		hast.setDialog(dialogMessage, false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this); // this will be the listener
	}	
	
	
	public void sendAddUserRequest(User user) {
		// Must be stored first: buildUrlParameters reads this field, and onResultCompleted later
		// hands it back.
		this.user = user;
		
		String urlParameters = buildUrlParameters();
		File addUserFile = UsersFilesInfo.getAddUserFile(context);
		hast.sendRequest(UsersServerInfo.ADD_SERVER_FILE_NAME, urlParameters, addUserFile);
	}
	
	
	private String buildUrlParameters() {

		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		LangMemory langMemory = new LangMemory(context);
		String language = langMemory.getLang().getLanguage();
		
		params.add(new KeyValue<String, String> ("access_password", "<access-password>"));
		params.add(new KeyValue<String, String> ("lang", language));
		params.add(new KeyValue<String, String> ("name", user.getName()));
		params.add(new KeyValue<String, String> ("email", user.getEmailAddress()));
		params.add(new KeyValue<String, String> ("current_password", user.getCurrentPassword()));
		// The "app_package" key takes the value of getAppPackages as it stands.
		params.add(new KeyValue<String, String> ("app_package", user.getAppPackages()));
		params.add(new KeyValue<String, String> ("security_question", user.getSecurityQuestion()));
		// The security question and answer are sent along with the account, and the log-in screen
		// later uses them to restore a forgotten password.
		params.add(new KeyValue<String, String> ("security_answer", user.getSecurityAnswer()));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		
		return urlParameters;
	}
	

	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		
		// Any completed reply counts as success; the JSON content is not examined here.
		if (onAddUserListener != null) {
			onAddUserListener.onUserAddedSuccessfully(user);
		}
	}

	@Override
	public void onErrorResult(String errorMessage) {		
		if (onAddUserListener != null) {
			onAddUserListener.onError(errorMessage);
		}
	}	
	

	public void setOnAddUserListener(OnAddUserListener onAddUserListener) {
		this.onAddUserListener = onAddUserListener;
	}

	
	/**
	 * onError receives the server task's message; error dialogs are already enabled for this
	 * request.
	 */
	public interface OnAddUserListener {
		
		public void onUserAddedSuccessfully(User user);
		
		public void onError (String errorMessage);		
	}
}
