/*
 * Clears all MemorySettings and deletes every row of the PerushimSortDataSource off the UI thread,
 * optionally behind a non-cancelable progress dialog, then notifies a listener when done.
 */
package heb.apps.shnaimmikra.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.sortperushim.PerushimSortDataSource;

public class AsynResetSettings extends AsyncTask<Void, Void, Void>{

	private AlertDialog dialog = null;
	private Context context;
	private OnFinishListener ofl;
	
	/**
	 * An AsyncTask can be executed only once, so each reset needs a new instance.
	 */
	public void asycResetSettings(Context context) {
		this.context = context;
		execute();
	}
	public void asycResetSettingsWithDialog(Context context) {
		this.context = context;
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder  = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.reset_settings_progress_dialog_message);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		this.dialog = dialogBuilder.create();
		dialog.show();
		execute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		MemorySettings ms = new MemorySettings(context);
		ms.clearAll();
		PerushimSortDataSource psds = new PerushimSortDataSource(context);
		psds.open();
		psds.deleteAll();
		psds.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(ofl != null)
			ofl.onFinish();
		if(dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}
	
	public interface OnFinishListener{
		void onFinish();
	}


	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}
	
}
