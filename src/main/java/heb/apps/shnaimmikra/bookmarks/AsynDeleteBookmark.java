/*
 * Deletes one bookmark from the bookmark store on a background thread and then notifies a listener
 * on the UI thread. The caller sets the listener, then calls one of the two entry methods. Each
 * entry method stores the context and starts the task, and the dialog version first shows a
 * progress dialog that the user cannot dismiss. The listener is called before that dialog is
 * closed.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;

public class AsynDeleteBookmark extends AsyncTask<Bookmark, Void, Void>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynDeleteBookmark() {}
	
	public void asynDeleteBookmark(Context context, Bookmark bookmark){
		this.context = context;
		// An AsyncTask instance can be executed only once, so each delete needs a new object.
		execute(bookmark);
	}
	
	public void asynDeleteBookmarkWithDialog(Context context, Bookmark bookmark){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.delete_bookmark_progress_dialog_message);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	dialog.show();
    	execute(bookmark);
	}
	
	@Override
	protected Void doInBackground(Bookmark... params) {
		// Only the first argument is used, and the entry methods pass exactly one bookmark.
		Bookmark bookmark = params[0];
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		bds.delete(bookmark);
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
