/*
 * Sends the update-check request to the server and turns the reply into OnCheckUpdateListener
 * calls. The constructor registers this object as the HebAppsServerTask result listener, with
 * error dialogs turned off. sendCheckUpdateRequest builds the query from the request info plus the
 * saved language. The server task then calls back onResultCompleted or onErrorResult. A completed
 * reply that yields no appVersion is reported as a connection error.
 */
package heb.apps.server.updates;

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

public class CheckUpdateTask implements HebAppsServerTask.OnResultListener{
	
	private HebAppsServerTask hast;
	private OnCheckUpdateListener onCheckUpdateListener;
	private Context context;
	
	
	public CheckUpdateTask(Context context) {
		hast = null;
		onCheckUpdateListener = null;
		this.context = context;
		hast = new HebAppsServerTask(context);
		// No error dialog is shown for this request; failures reach the caller only through
		// onError.
		hast.setShowErrorDialog(false);
		hast.setOnResultListener(this); // this will be the listener
	}

	
	public void sendCheckUpdateRequest(RequestUpdateInfo requestUpdateInfo) {
		String urlParameters = buildUrlParameters(requestUpdateInfo);
		File checkUpdateFile = UpdatesFilesInfo.getCheckUpdateFile(context);
		// This reply file is the same one whose age CheckUpdateManager checks before deciding to
		// contact the server.
		hast.sendRequest(UpdatesServerInfo.CHECK_UPDATE_SERVER_FILE_NAME, urlParameters, checkUpdateFile);
	}
	
	/**
	 * The app name is not sent; only the package and the version name identify the app.
	 */
	private String buildUrlParameters(RequestUpdateInfo requestUpdateInfo) {

		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String,String>>();
		LangMemory langMemory = new LangMemory(context);
		// The language comes from the saved LangMemory setting rather than from the request info.
		String language = langMemory.getLang().getLanguage();
		
		params.add(new KeyValue<String, String> ("access_password", "<access-password>"));
		params.add(new KeyValue<String, String> ("lang", language));
		params.add(new KeyValue<String, String> ("app_package", requestUpdateInfo.getAppPackage()));
		params.add(new KeyValue<String, String> ("app_version", requestUpdateInfo.getAppVersionName()));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		
		return urlParameters;
	}

	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {

		ResultUpdateInfo resultUdapteInfo = CheckUpdateJSONParser.parseCheckUpdate(JSONObj);

		// A null appVersion is the parser's sign that the reply lacked a key or had one of the
		// wrong type.
		if (resultUdapteInfo.getAppVersion() != null) {
			if (onCheckUpdateListener != null) {
				onCheckUpdateListener.onResult(resultUdapteInfo);
			}
		}
		else {
			if (onCheckUpdateListener != null) {
				// An unreadable reply is reported with the generic connection-error string, not
				// with text from the server.
				String errorMessage = context.getString(R.string.error_connection);
				onCheckUpdateListener.onError(errorMessage);
			}			
		}
	}

	@Override
	public void onErrorResult(String errorMessage) {		
		if (onCheckUpdateListener != null) {
			onCheckUpdateListener.onError(errorMessage);
		}
	}	
	

	public void setOnCheckUpdateListener(OnCheckUpdateListener onCheckUpdateListener) {
		this.onCheckUpdateListener = onCheckUpdateListener;
	}

	
	/**
	 * Exactly one of the two methods runs for each reply the server task delivers to this object.
	 */
	public interface OnCheckUpdateListener {
		
		public void onResult(ResultUpdateInfo resultUpdateInfo);
		
		public void onError (String errorMessage);
	}
}
