/*
 * Adds one bookmark to the store on a background thread and tells a listener when the insert is
 * done. The caller picks either the plain entry method or the one that first shows a
 * non-cancelable progress dialog, which here is titled with the generic load string. Each entry
 * method saves the context and runs the task once. onPostExecute calls the listener before
 * dismissing any dialog.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;

public class AsynInsertBookmark extends AsyncTask<Bookmark, Void, Void>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynInsertBookmark() {}
	
	public void asynInsertBookmark(Context context, Bookmark bookmark){
		this.context = context;
		execute(bookmark);
	}
	
	public void asynInsertBookmarkWithDialog(Context context, Bookmark bookmark){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.load);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	dialog.show();
    	execute(bookmark);
	}
	
	@Override
	protected Void doInBackground(Bookmark... params) {
		// Only params[0] is read, and both entry methods pass exactly one bookmark.
		Bookmark bookmark = params[0];
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.insert(bookmark);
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
