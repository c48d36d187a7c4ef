/*
 * Shows the stored bookmarks as a list and lets the user open, rename or delete one, or delete
 * them all from the menu. updateBookmarks loads the list in the background and, when done,
 * replaces bookmarksData and sets a new adapter over it. Rename, delete and a return from the
 * parasha screen each call it again, so the list on screen and bookmarksData stay in step. A tap's
 * position indexes bookmarksData, so it must be the list the current adapter was built from. When
 * no bookmarks remain, or after delete-all, a toast is shown and the activity finishes.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.showparasha.ShowParashaIntent;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends AppCompatActivity implements OnItemClickListener {
	/**
	 * onActivityResult reloads the list only for results that come back with this code.
	 */
	private static final int SHOW_TEXT_ACTIVITY_REQUEST_CODE = 0;
	private LangManager lm;
	protected ListView lv;
	protected List<BookmarkData> bookmarksData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lm = new LangManager(this);
		lm.updateResources();
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setBackgroundDrawableResource(R.drawable.background);
		lv = new ListView(this);
		setContentView(lv);
		// Starts empty until the background load finishes; with no adapter set yet there is no row
		// to tap.
		bookmarksData = new ArrayList<BookmarkData>();
		lv.setOnItemClickListener(this);
		updateBookmarks();
	}

	/**
	 * Every reload builds a new adapter over the freshly loaded list instead of changing the old
	 * one, so positions always match bookmarksData.
	 */
	protected void updateBookmarks() {
		AsynGetBookmarksData agbd = new AsynGetBookmarksData();
		agbd.setOnFinishListener(new AsynGetBookmarksData.OnFinishListener() {
			@Override
			public void onFinish(List<BookmarkData> bookmarksData) {
				BookmarksActivity.this.bookmarksData = bookmarksData;
				if (bookmarksData.isEmpty()) {
					showMessageBox(getString(R.string.no_bookmarks));
					// Closes the screen rather than show an empty list; deleting the last bookmark
					// ends here too, because the delete handler reloads first.
					finish();
				} else {
					BookmarksListAdapter bla = new BookmarksListAdapter(BookmarksActivity.this, android.R.layout.simple_list_item_1, bookmarksData);
					lv.setAdapter(bla);
				}
			}
		});
		agbd.asynGetBookmarksDataWithDialog(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The same Bookmark object is shared with the inner listeners; rename changes it in place
		// before saving it.
		final Bookmark bookmark = bookmarksData.get(position).getBookmark();
		BookmarkOptionsDialog bod = new BookmarkOptionsDialog(this, bookmark.getName());
		bod.setOnOptionClickListener(new BookmarkOptionsDialog.OnOptionClickListener() {
			@Override
			public void onOptionClicked(BookmarkOptionsDialog.Options option) {
				switch (option) {
				case OPEN:
					ParashaLocationId parashaLocationId = bookmark.getParashaLocationId();
					ShowParashaIntent spi = new ShowParashaIntent(BookmarksActivity.this);
					spi.putParashaLocationId(parashaLocationId);
					startActivityForResult(spi, SHOW_TEXT_ACTIVITY_REQUEST_CODE);
					break;
				case RENAME:
					String rename = getString(R.string.rename);
					RenameDialog rd = new RenameDialog(BookmarksActivity.this, rename, bookmark.getName());
					rd.setOnNameChangeListener(new RenameDialog.OnNameChangeListener() {
						@Override
						public void onNameChanged(String newName) {
							// The name is set on the object first, because AsynUpdateBookmark is
							// handed this object to write.
							bookmark.setName(newName);
							AsynUpdateBookmark aub = new AsynUpdateBookmark();
							aub.setOnFinishListener(new AsynUpdateBookmark.OnFinishListener() {
								@Override
								public void onFinish() {
									// Reloads so the list shows the new name, then confirms with a
									// toast.
									updateBookmarks();
									showMessageBox(getString(R.string.rename_message_successfully));
								}
							});
							aub.asynUpdateBookmarkWithDialog(BookmarksActivity.this, bookmark);
						}
					});
					rd.show();
					break;
				case DELETE:
					AsynDeleteBookmark adb = new AsynDeleteBookmark();
					adb.setOnFinishListener(new AsynDeleteBookmark.OnFinishListener() {
						@Override
						public void onFinish() {
							updateBookmarks();
							showMessageBox(getString(R.string.delete_message_successfully));
						}
					});
					// A single delete runs at once with no confirmation, unlike delete-all, and
					// then reloads the list.
					adb.asynDeleteBookmark(BookmarksActivity.this, bookmark);
					break;
					default:
						break;
				}
			}
		});
		bod.create().show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bookmarks, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		switch (item.getItemId()) {
		// The action bar's home button just closes this screen.
		case android.R.id.home:
			finish();
			handled = true;
			break;
		case R.id.item_deleteAll:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.delete_all_bookmarks);
			builder.setIcon(R.drawable.ic_action_trash);
			builder.setMessage(R.string.delete_all_bookmarks_message);
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					AsynDeleteBookmarks adb = new AsynDeleteBookmarks();
					adb.setOnFinishListener(new AsynDeleteBookmarks.OnFinishListener() {
						@Override
						public void onFinish() {
							showMessageBox(getString(R.string.delete_all_successfully_message));
							// Finishes instead of reloading, since no bookmarks are left to show.
							finish();
						}
					});
					adb.asynDeleteBookmarksWithDialog(BookmarksActivity.this);
				}
			});
			// A null listener means Cancel only closes the dialog.
			builder.setNegativeButton(android.R.string.cancel, null);
			builder.create().show();
			handled = true;
			break;
		default:
			// Items not handled here go to the superclass, and its answer is returned.
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes are ignored, and the result code and data are not read.
		switch (requestCode) {
		case SHOW_TEXT_ACTIVITY_REQUEST_CODE:
			updateBookmarks();
			break;
		}
	}

	private void showMessageBox(String text) {
		// Uses the application context because the toast is often shown just before finish()
		// closes this activity.
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Applies the language resources again after a configuration change.
		lm.updateResources();
	}
}
