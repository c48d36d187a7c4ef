/*
 * Downloads a URL to a file on a background thread with a POST request and reports the outcome to
 * a listener on the UI thread. A caller picks one of the two start methods, which reset per-run
 * state, optionally show a progress dialog, and call execute. doInBackground then writes the
 * optional form body, streams the response into the file and records any exception message.
 * onPostExecute dismisses the dialog and calls the listener with the file or that message. Since
 * an AsyncTask runs only once, each download needs a new instance.
 */
package heb.apps.server.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileTask extends AsyncTask<String, Void, Boolean> {

    /**
     * Milliseconds allowed to establish the connection; no limit on reading the response is set
     * here.
     */
    private static final int CONNECT_TIMEOUT = 7000;

    private static final String USER_AGENT = "Mozilla/5.0";
    
    private AlertDialog dialog;
    private File file;
    private String resultData;
    private String urlParameters;
    private OnDownloadListener rl;

    public DownloadFileTask() {
        this.dialog = null;
        this.file = null;
        this.resultData = null;
        this.urlParameters = null;
        this.rl = null;
    }

    /**
     * @param urlParameters may be null.
     */
    public void startDownloadFile(String urlStr, String urlParameters, File file, OnDownloadListener rl) {
        this.rl = rl;
        this.urlParameters = urlParameters;
        this.file = file;
        this.resultData = null;
        this.dialog = null;
        execute(urlStr);
    }
    
    /**
     * @param urlParameters may be null
     */
    public void startDownloadFileWithDialog(Context context, String dialogMessage, boolean canCancel,
            String urlStr, String urlParameters, File file, OnDownloadListener rl) {
        this.rl = rl;
        this.urlParameters = urlParameters;
        this.file = file;
        this.resultData = null;
        this.dialog = null;

        ProgressBar pb = new ProgressBar(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(dialogMessage);
        dialogBuilder.setView(pb);
        if (canCancel) {
            dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Interrupts the worker; the copy loop also checks isCancelled after each
                    // chunk and stops.
                    cancel(true);
                }
            });
        } else {
            dialogBuilder.setCancelable(false);
        }
        dialog = dialogBuilder.create();
        dialog.show();
        
        execute(urlStr);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Boolean result = false;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            // add request header
            con.setRequestProperty("User-Agent", USER_AGENT);
            con.setRequestProperty("Accept-Language", "en-US,en;q=0.5");
            con.setConnectTimeout(CONNECT_TIMEOUT);
            
            // A null body sends the POST without opening an output stream.
            if (urlParameters != null) {
                // Send post request
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
            }
            
            // Missing parent directories are created so the FileOutputStream below can be opened.
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            
            // For HttpURLConnection, an error status such as 404 makes getInputStream throw, which
            // lands in the catch below with result still false.
            BufferedInputStream in = new BufferedInputStream(con.getInputStream());
            FileOutputStream fout = new FileOutputStream(file);
            
            // The streams and the connection are closed on every way out of the copy.
            try {
                final int BUFFER = 1024;
                byte data[] = new byte[BUFFER];
                int count;
                while ((count = in.read(data, 0, BUFFER)) != -1) {
                    fout.write(data, 0, count);
                    // Checked after the write, so a cancelled download can leave a partial file
                    // behind.
                    if (isCancelled()) {
                        return false;
                    }
                }
            } finally {
                in.close();
                fout.close();
                con.disconnect();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Kept for onPostExecute, which passes it to onDownloadError; it may be null if the
            // exception has no message.
            resultData = e.getMessage();
        }
        return result;
    }

    /**
     * AsyncTask calls onCancelled instead of this method once cancel has been called, so the
     * dialog and listener are handled here only for runs that were not cancelled.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (rl != null) {
            if (!result) {
                rl.onDownloadError(resultData);
            } else {
                rl.onDownloadCompleted(file);
            }
        }
        super.onPostExecute(result);
    }
    
    public interface OnDownloadListener {
        void onDownloadCompleted(File fileResult);
        void onDownloadError(String errorMessage);
        
    }
}
