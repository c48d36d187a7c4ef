/*
 * Asks the server's connection-check script to respond and reports only whether it succeeded. The
 * constructor wires a HebAppsServerTask with error dialogs on and this object as its listener.
 * sendRequest posts the access password and the current language, shows a cancelable loading
 * dialog, and stores the reply in the check-connection cache file. The wrapped task's JSON result
 * or error then comes back through onResultCompleted or onErrorResult and is forwarded to the
 * optional OnGetResultListener.
 */
package heb.apps.server.util;

import android.content.Context;

import heb.apps.language.LangMemory;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckConnectionTask implements HebAppsServerTask.OnResultListener {
    
    private HebAppsServerTask hast = null;
    private OnGetResultListener onGetResultListener = null;
    
    private Context context;
    
    public CheckConnectionTask(Context context) {
        this.context = context;
        hast = new HebAppsServerTask(context);
        // Errors therefore reach both the listener and an on-screen error dialog.
        hast.setShowErrorDialog(true);
        hast.setOnResultListener(this);
    }

    public void sendRequest() {
    	String urlParameters = buildUrlParameters();
    	File checkConnetionFile = HebAppsFilesInfo.getCheckConncetionCacheFile(context);
    	String loadStr = context.getString(R.string.load);
        // Cancelable, so backing out of the dialog cancels the download.
        hast.setDialog(loadStr, true);
        hast.sendRequest(HebAppsServerInfo.CHECK_CONNECTION_SERVER_FILE_NAME, urlParameters, checkConnetionFile);
        
    }
    
    private String buildUrlParameters() {
        List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
        String language = new LangMemory(context).getLang().getLanguage();
        params.add(new KeyValue<String, String>(HebAppsServerInfo.ACCESS_PASSWORD_KEY, HebAppsServerInfo.ACCESS_PASSWORD_VALUE));
        params.add(new KeyValue<String, String>(HebAppsServerInfo.LANGUAGE_KEY, language));
        String urlParameters = UrlParamsBulider.buildUrlParameters(params);
        return urlParameters;
    }

    /**
     * The JSON body is not inspected; any reply the server task accepts as ok counts as a working
     * connection.
     */
    @Override
    public void onResultCompleted(JSONObject JSONObj) {
    	if (onGetResultListener != null) {
    		onGetResultListener.onResultOk();
    	}
        
    }

    @Override
    public void onErrorResult(String errorMessage) {
    	if (onGetResultListener != null) {
    		onGetResultListener.onError(errorMessage);
    	}
        
    }
    
    public void setOnGetResultListener(OnGetResultListener onGetResultListener) {
		this.onGetResultListener = onGetResultListener;
	}

    public interface OnGetResultListener {
        
        void onResultOk();
        
        void onError(String errorMessage);
        
    }

}
