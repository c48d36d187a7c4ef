/*
 * Shows a two-level list, books and then their parashot, on the NavigatorActivity stack. Each
 * level is filled by an asynchronous task while a loading view shows. A tap on the first level
 * loads that book's parashot and pushes them, and a tap on the second opens the reader at that
 * book and parasha. The options menu resumes the last reading place, opens the search dialog, or
 * starts bookmarks, settings or help.
 */
package heb.apps.shnaimmikra;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import heb.apps.language.LangManager;
import heb.apps.navigator.NavigateData;
import heb.apps.navigator.NavigatorActivity;
import heb.apps.shnaimmikra.bookmarks.BookmarksActivity;
import heb.apps.shnaimmikra.help.HelpActivity;
import heb.apps.shnaimmikra.memory.LastLocationMemory;
import heb.apps.shnaimmikra.parashotinfo.GetBooksNamesTask;
import heb.apps.shnaimmikra.parashotinfo.GetParashotNamesTask;
import heb.apps.shnaimmikra.parashotinfo.ParashaId;
import heb.apps.shnaimmikra.search.SearchFillDialog;
import heb.apps.shnaimmikra.search.SearchIntent;
import heb.apps.shnaimmikra.search.SearchOption;
import heb.apps.shnaimmikra.settings.SettingsActivity;
import heb.apps.shnaimmikra.showparasha.ShowParashaIntent;

import java.util.ArrayList;

/**
 * The start: the five books, then a tapped book's parashot, which opens in the reader.
 */
public class MainActivity extends NavigatorActivity {

	/**
	 * The index of the book tapped on the first level. The second level needs it because its list
	 * holds only parasha positions.
	 */
	private int numOfBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Nothing else stores the first language, and every getLang() is null until it is stored.
		LangManager lm = new LangManager(this);
		lm.initLang();
		// Done before super.onCreate, so anything the base class loads there already sees the
		// stored language's resources.
		lm.updateResources();
		super.onCreate(savedInstanceState);
		// The title was read from the manifest before the stored language was applied.
		setTitle(R.string.app_name);

		// Hidden only in the finish callback, after the books level is pushed.
		showLoadingView(true);
		GetBooksNamesTask gbnt = new GetBooksNamesTask();
		gbnt.setOnFinishListener(new GetBooksNamesTask.OnFinishListener() {
			@Override
			public void onFinish(ArrayList<String> booksNames) {
				push(new NavigateData(getString(R.string.app_name), booksNames));
				showLoadingView(false);
			}
		});
		gbnt.asycGetBooksNames(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The stack depth tells the levels apart. With one entry the books list is showing and
		// position is a book index; deeper, position is a parasha index within numOfBook.
		if (stack.size() == 1) {
			numOfBook = position;
			final String bookName = (String) parent.getItemAtPosition(position);
			showLoadingView(true);
			GetParashotNamesTask gpnt = new GetParashotNamesTask();
			gpnt.setOnFinishListener(new GetParashotNamesTask.OnFinishListener() {
				@Override
				public void onFinish(ArrayList<String> parashotNames) {
					push(new NavigateData(bookName, parashotNames));
					showLoadingView(false);
				}
			});
			// The task gets the same book position that was stored in numOfBook.
			gpnt.asycGetParashotNames(this, position);
		} else {
			ShowParashaIntent spi = new ShowParashaIntent(this);
			// Both indexes are zero-based list positions, for example book 0 and parasha 2 for the
			// third row of the first book.
			spi.putParashaId(new ParashaId(numOfBook, position));
			startActivity(spi);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_continueReading:
			ShowParashaIntent spi = new ShowParashaIntent(this);
			// Opens at the place LastLocationMemory saved, not at a parasha chosen here.
			spi.putParashaLocationId(new LastLocationMemory(this).getParashaLocationId());
			startActivity(spi);
			return true;
		case R.id.item_search:
			SearchFillDialog sfd = new SearchFillDialog(this);
			sfd.setOnClickSearchButtonListener(new SearchFillDialog.OnClickSearchButtonListener() {
				@Override
				public void onClickSearchButton(String searchText, SearchOption searchOption) {
					SearchIntent si = new SearchIntent(MainActivity.this);
					si.putSearchText(searchText);
					// The search option is passed by its id, not as the object.
					si.putSearchOptionId(searchOption.getId());
					startActivity(si);
				}
			});
			sfd.show();
			return true;
		case R.id.item_bookmarks:
			startActivity(new Intent(this, BookmarksActivity.class));
			return true;
		case R.id.item_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.item_help:
			startActivity(new Intent(this, HelpActivity.class));
			return true;
		}
		// Items not matched above go to the base class.
		return super.onOptionsItemSelected(item);
	}
}
