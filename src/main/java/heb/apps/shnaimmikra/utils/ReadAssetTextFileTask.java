/*
 * Reads a text file from the app assets on a background thread and passes its contents to an
 * OnFinishListener. The dialog variant shows a non-cancelable progress dialog, which is closed
 * after the listener runs.
 */
package heb.apps.shnaimmikra.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.io.TextFileReader;

public class ReadAssetTextFileTask extends AsyncTask<String, Void, String> {
	private Context context;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;

	public interface OnFinishListener {
		public void onFinish(String text);
	}

	/**
	 * The context is stored before execute because doInBackground reads the asset through it.
	 */
	public void asycReadAssetTextFile(Context context, String assetTextFilePath) {
		this.context = context;
		execute(assetTextFilePath);
	}

	public void asycReadAssetTextFileWithDialog(Context context, String title, String assetTextFilePath) {
		this.context = context;
		// dialog
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(title);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();

		execute(assetTextFilePath);
	}

	/**
	 * Any exception from reading is printed and swallowed, so the listener then gets null instead
	 * of the file text.
	 */
	@Override
	protected String doInBackground(String... params) {
		String text = null;
		try {
			String assetTextFilePath = params[0];

			text = TextFileReader.readAssetFile(context, assetTextFilePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	@Override
	protected void onPostExecute(String result) {
		if (ofl != null) {
			ofl.onFinish(result);
		}
		if (dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}

}
