/*
 * Builds display rows for the bookmarks on a background thread, pairing each stored bookmark with
 * the name of its parasha. The UI thread then gets ready-made BookmarkData objects and does no
 * name lookups itself. The result has one entry per bookmark, in the order getAll returns, and an
 * empty store gives an empty list. The listener receives the list, and then any progress dialog is
 * dismissed.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.parashotinfo.ParashaFormatter;

import java.util.ArrayList;
import java.util.List;

public class AsynGetBookmarksData extends AsyncTask<Void, Void, List<BookmarkData>>{

	private Context context;
	private OnFinishListener ofl;
	
	private AlertDialog dialog = null;
	
	public AsynGetBookmarksData() {}
	
	public void asynGetBookmarksData(Context context){
		this.context = context;
		execute();
	}
	
	public void asynGetBookmarksDataWithDialog(Context context){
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
	protected List<BookmarkData> doInBackground(Void... params) {
		BookmarksDataSource bds = new BookmarksDataSource(context);
		bds.open();
		List<Bookmark> bookmarks = bds.getAll();
		// The source can be closed here because the name lookup below works only on the Bookmark
		// objects already in memory.
		bds.close();
		
		// A single formatter is created once and reused for every bookmark in the loop.
		ParashaFormatter pf = new ParashaFormatter(context);
		
		List<BookmarkData> bookmarksData = new ArrayList<BookmarkData>();
		for(int i = 0; i<bookmarks.size();i++){
			BookmarkData bd = new BookmarkData();
			
			Bookmark bookmark = bookmarks.get(i);
			bd.setBookmark(bookmark);
			
			String path = pf.getParashaName(bookmark.getParashaLocationId().getParashaId());
			bd.setParashaName(path);
			
			bookmarksData.add(bd);
		}
		
		return bookmarksData;
	}

	@Override
	protected void onPostExecute(List<BookmarkData> bookmarksData) {
		if(ofl != null) ofl.onFinish(bookmarksData);
		if(dialog != null) dialog.cancel();
		super.onPostExecute(bookmarksData);
	}	
	
	public void setOnFinishListener(OnFinishListener ofl){
		this.ofl = ofl;
	}
	
    public interface OnFinishListener {
        public void onFinish(List<BookmarkData> bookmarksData);
    }
}
