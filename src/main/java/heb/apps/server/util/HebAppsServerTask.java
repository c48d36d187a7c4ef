/*
 * Sends one POST request to a named script on the apps server and turns the downloaded reply into
 * a JSON result or an error message. sendRequest builds the URL from the server base and starts a
 * new DownloadFileTask, with a progress dialog if setDialog was called first. The download
 * callbacks read the saved file, check its result field and pass the outcome to the
 * OnResultListener, optionally also showing an ErrorDialog. Settings are read at request time, so
 * setters must run before sendRequest.
 */
package heb.apps.server.util;

import android.content.Context;

import heb.apps.io.TextFileReader;
import heb.apps.support.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HebAppsServerTask implements DownloadFileTask.OnDownloadListener {

    private Context context;

    private boolean showDialog = false;
    private boolean showErrorDialog;
    private OnResultListener onResultListener = null;

    private String dialogMessage;
    private boolean dialogCanCanceled;

    public HebAppsServerTask(Context context) {
        this.context = context;
    }
    
    public void sendRequest(String urlFileName, String urlParameters, File resultFile) {
        // Example: the file name check_connection.php is appended after a slash to the base URL.
        String urlPath = HebAppsServerInfo.HEB_APPS_SERVER_URL + "/" + urlFileName;
        DownloadFileTask dft = new DownloadFileTask();
        if (showDialog) {
            dft.startDownloadFileWithDialog(context, dialogMessage, dialogCanCanceled, urlPath, urlParameters, resultFile,
                    this);
        } else {
            dft.startDownloadFile(urlPath, urlParameters, resultFile, this);
        }
    }

    public void setDialog(String dialogMessage, boolean canCancel) {
        // Once set, every later request from this object shows the dialog; nothing turns it back
        // off.
        showDialog = true;
        this.dialogMessage = dialogMessage;
        this.dialogCanCanceled = canCancel;
    }

    @Override
    public void onDownloadCompleted(File file) {
        // A null from the reader is reported as the generic connection error.
        String jsonDataStr = TextFileReader.readFile(file);
        if (jsonDataStr == null) {
            String em = context.getString(R.string.error_connection);
            showErrorResult(em);
        } else {
            try {
                JSONObject JSONobj = new JSONObject(jsonDataStr);
                // A reply like {"result":"ok"} succeeds. Any other result value must carry
                // errorMessage.message, and a missing key or malformed text throws JSONException
                // and falls back to the generic error.
                if (JSONobj.getString("result").equals("ok")) {
                    setResult(JSONobj);
                } 
                else {
                    String errorMessage = JSONobj.getJSONObject("errorMessage").getString("message");
                    showErrorResult(errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                String em = context.getString(R.string.error_connection);
                showErrorResult(em);
            }
        }
    }

    @Override
    public void onDownloadError(String errorMessage) {
        // The download's own message is dropped in favour of the localized connection error.
        String em = context.getString(R.string.error_connection);
        showErrorResult(em);
    }

    private void setResult(JSONObject JSONObj) {
        if (onResultListener != null) {
            onResultListener.onResultCompleted(JSONObj);
        }
    }

    /**
     * The listener is told first, then the dialog is shown if enabled.
     */
    private void showErrorResult(String errorMessage) {
        if (onResultListener != null) {
            onResultListener.onErrorResult(errorMessage);
        }
        if (showErrorDialog) {
            ErrorDialog ed = new ErrorDialog(context, errorMessage);
            ed.create().show();
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
    
    public interface OnResultListener {

        void onResultCompleted(JSONObject JSONObj);

        void onErrorResult(String errorMessage);
        
    }

    /**
     * 
     * @return default value is false.
     */
    public boolean isShowErrorDialog() {
        return showErrorDialog;
    }

    /**
     * 
     * @param showErrorDialog (default value is false).
     */
    public void setShowErrorDialog(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
    }


}
