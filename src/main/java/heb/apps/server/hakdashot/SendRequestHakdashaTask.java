/*
 * Sends one dedication request to the server and reports the outcome to an optional listener. The
 * constructor sets up a HebAppsServerTask with a progress message, error dialogs turned on, and
 * this object as its result listener. sendRequestHakdasha stores the request, encodes its fields
 * and the app language as URL parameters, and posts them to the request script together with a
 * local file from HakdashotFilesInfo. Results come back through onResultCompleted or onErrorResult
 * and are forwarded to the listener.
 */
package heb.apps.server.hakdashot;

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

public class SendRequestHakdashaTask implements HebAppsServerTask.OnResultListener{
	private Context context;
	
	private RequestHakdasha requestHakdasha = null;
	
	private HebAppsServerTask hast = null;
	
	private OnSendRequestHakdashaListener onSendRequestHakdashaListener = null;
	
	public SendRequestHakdashaTask(Context context){
		this.context = context;
		
		hast = new HebAppsServerTask(context);
		
		String dialogMessage = context.getString(R.string.sending_form);
		hast.setDialog(dialogMessage, false);
		hast.setShowErrorDialog(true);
		hast.setOnResultListener(this);
	}
	
	public void sendRequestHakdasha(RequestHakdasha requestHakdasha){
		// Stored first because buildUrlParameters reads it, and onResultCompleted later passes the
		// same object back.
		this.requestHakdasha = requestHakdasha;
		
		String urlParameters = buildUrlParameters();
		File requestHakdashaFile = HakdashotFilesInfo.getSendRequestHakdashaFile(context);
		hast.sendRequest(HakdashotServerInfo.REQUEST_HAKDASHA_SERVER_FILE_NAME, urlParameters, requestHakdashaFile);
	}
	
	private String buildUrlParameters(){
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		
		// Language code taken from the stored language setting and sent as the lang parameter.
		String language = new LangMemory(context).getLang().getLanguage();
		
		params.add(new KeyValue<String, String>("access_password", "ACCESS_PASSWORD_PLACEHOLDER"));
		params.add(new KeyValue<String, String>("lang", language));
		params.add(new KeyValue<String, String>("order_number", requestHakdasha.getOrderNumber()));
		params.add(new KeyValue<String, String>("hakdasha_text", requestHakdasha.getHakdashaText()));
		params.add(new KeyValue<String, String>("sku", requestHakdasha.getSku()));
		params.add(new KeyValue<String, String>("email", requestHakdasha.getEmailAddress()));
		params.add(new KeyValue<String, String>("app_package", requestHakdasha.getAppPackage()));
		params.add(new KeyValue<String, String>("note", requestHakdasha.getNote()));
		
		String urlParameters = UrlParamsBulider.buildUrlParameters(params);
		
		return urlParameters;
	}
	
	@Override
	public void onResultCompleted(JSONObject JSONObj) {
		if (onSendRequestHakdashaListener != null)
			onSendRequestHakdashaListener.onRequestHakdashaSent(requestHakdasha);
	}

	@Override
	public void onErrorResult(String errorMessage) {
		if (onSendRequestHakdashaListener != null)
			onSendRequestHakdashaListener.onError(errorMessage);
		
	}
	
	/**
	 * With no listener set, both outcomes are dropped silently.
	 */
	public void setOnSendRequestHakdashaListener(OnSendRequestHakdashaListener onSendRequestHakdashaListener){
		this.onSendRequestHakdashaListener = onSendRequestHakdashaListener;
	}
	
	public interface OnSendRequestHakdashaListener{
		void onError(String errorMessage);
		void onRequestHakdashaSent(RequestHakdasha requestHakdasha);
	}
}
