/*
 * Loads the full list of stored bookmarks on a background thread and hands it to a listener on the
 * UI thread. doInBackground opens the data source, reads all bookmarks, closes the source and
 * returns the list. onPostExecute passes that list unchanged to the listener and then dismisses
 * any progress dialog.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;

import java.util.List;

public class AsynGetBookmarks extends AsyncTask<Void, Void, List<Bookmark>>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynGetBookmarks() {}
	
	public void asynGetBookmarks(Context context){
		this.context = context;
		execute();
	}
	
	public void asynGetBookmarksWithDialog(Context context){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.get_bookmarks_progress_dialog_message);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	dialog.show();
    	execute();
	}
	
	@Override
	protected List<Bookmark> doInBackground(Void... params) {
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		List<Bookmark> bookmarks = bds.getAll();
		bds.close();
		return bookmarks;
	}

	@Override
	protected void onPostExecute(List<Bookmark> bookmarks) {
		// The listener runs to completion before the dialog is cancelled, so any screen updates it
		// makes happen while the spinner is still showing.
		if(ofl != null) ofl.onFinish(bookmarks);
		if(dialog != null) dialog.cancel();
		super.onPostExecute(bookmarks);
	}	
	
	public void setOnFinishListener(OnFinishListener ofl){
		this.ofl = ofl;
	}
	
    public interface OnFinishListener {
        public void onFinish(List<Bookmark> bookmarks);
    }
}
