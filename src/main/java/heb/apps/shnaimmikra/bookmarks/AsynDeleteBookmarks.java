/*
 * Removes every stored bookmark with one background call to BookmarksDataSource.deleteAll. The
 * source is opened before that call and closed after it. An entry method saves the context and
 * starts the task, and can first show a non-cancelable spinner dialog. When the task is done,
 * onPostExecute tells the listener and then closes any dialog.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;

public class AsynDeleteBookmarks extends AsyncTask<Void, Void, Void>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynDeleteBookmarks() {}
	
	public void asynDeleteBookmarks(Context context){
		this.context = context;
		execute();
	}
	
	public void asynDeleteBookmarksWithDialog(Context context){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.delete_bookmarks_progress_dialog_message);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	// The dialog is shown on the calling thread before execute, and AsyncTask also expects
    	// execute on the UI thread, so this method must be called from there.
    	dialog.show();
    	execute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		BookmarksDataSource bh = new BookmarksDataSource(context);
		bh.open();
		bh.deleteAll();
		bh.close();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if(ofl != null) ofl.onFinish();
		if(dialog != null) dialog.cancel();
		super.onPostExecute(result);
	}	
	
	public void setOnFinishListener(OnFinishListener ofl){
		this.ofl = ofl;
	}
	
    public interface OnFinishListener {
        public void onFinish();
    }
}
