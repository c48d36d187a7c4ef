/*
 * Deletes the stored bookmark whose location falls in a given parasha, doing the lookup and the
 * delete on a background thread. It loads all bookmarks and compares each bookmark's parasha id
 * with the requested one using equals. If no bookmark matches, nothing is deleted. When the task
 * is done, the optional listener is called before any progress dialog is closed.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;

import java.util.List;

public class AsynDeleteParashaId extends AsyncTask<ParashaId, Void, Void>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynDeleteParashaId() {}
	
	public void asynDeleteBookmark(Context context, ParashaId parashaId){
		this.context = context;
		execute(parashaId);
	}
	
	public void asynDeleteBookmarkWithDialog(Context context, ParashaId parashaId){
		this.context = context; 
    	ProgressBar pb = new ProgressBar(context);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
    	dialogBuilder.setTitle(R.string.delete_bookmark_progress_dialog_message);
    	dialogBuilder.setView(pb);
    	dialogBuilder.setCancelable(false);
    	dialog = dialogBuilder.create();
    	dialog.show();
    	execute(parashaId);
	}
	
	@Override
	protected Void doInBackground(ParashaId... params) {
		
		ParashaId parashaId = params[0];
		
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		List<Bookmark> bookmarks = bds.getAll();
		// Only the first match is deleted. Example: with bookmarks for parashot A, B, B and a
		// request for B, the loop deletes the second entry and breaks, so the third stays.
		for(int i = 0; i<bookmarks.size();i++){
			Bookmark bookmark = bookmarks.get(i);
			ParashaId bookmarkPI = bookmark.getParashaLocationId().getParashaId();
			if(parashaId.equals(bookmarkPI)){
				bds.delete(bookmark);
				break;
			}
		}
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
