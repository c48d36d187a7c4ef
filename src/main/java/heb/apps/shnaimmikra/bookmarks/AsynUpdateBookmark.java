/*
 * Writes changes to an existing bookmark on a background thread by passing the whole Bookmark to
 * BookmarksDataSource.update, with an open call before and a close call after. An entry method
 * stores the context, can first show a progress dialog the user cannot dismiss, and then calls
 * execute. After the update returns, onPostExecute notifies the listener on the UI thread and then
 * closes the dialog.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;

public class AsynUpdateBookmark extends AsyncTask<Bookmark, Void, Void>{

	/**
	 * Kept so that doInBackground can build the data source from it on the worker thread.
	 */
	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynUpdateBookmark() {}
	
	public void asynUpdateBookmark(Context context, Bookmark bookmark){
		this.context = context;
		execute(bookmark);
	}
	
	public void asynUpdateBookmarkWithDialog(Context context, Bookmark bookmark){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.update_bookmark_progress_dialog_message);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	dialog.show();
    	execute(bookmark);
	}
	
	@Override
	protected Void doInBackground(Bookmark... params) {
		Bookmark bookmark = params[0];
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.update(bookmark);
		bds.close();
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
