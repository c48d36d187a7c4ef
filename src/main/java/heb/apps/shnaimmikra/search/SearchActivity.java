/*
 * Shows the running results of a search carried out by SearchTanachTask. It reads the search text
 * and option id from the launching intent, starts the task with them, and receives its callbacks.
 * Each callback appends a SearchResult to the list, updates the result counter, or shows where the
 * search currently is or that it stopped or finished. Tapping a result opens a dialog that copies
 * or shares that pasuk with its path as a heading. The stop menu item and finish() both stop the
 * task while it is still searching, and the screen is kept on while the activity is shown.
 */
package heb.apps.shnaimmikra.search;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import heb.apps.language.LangManager;
import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.RandomInterstitialAd;
import heb.apps.shnaimmikra.parashot.ChapId;
import heb.apps.shnaimmikra.showparasha.PasukOptionsDialog;
import heb.apps.shnaimmikra.showparasha.PasukOptionsDialog.OnOptionClickListener;
import heb.apps.shnaimmikra.showparasha.PasukOptionsDialog.Options;

import java.util.ArrayList;

public class SearchActivity extends AppCompatActivity
		implements SearchTanachTask.SearchTanachListener,
		AdapterView.OnItemClickListener
{
	/**
	 * Extra keys shared with SearchIntent; the option extra holds the int from SearchOption.getId,
	 * not the enum itself.
	 */
	public static final String EXTRA_SEARCH_TEXT = "search_text";
	public static final String EXTRA_SEARCH_OPTION = "search_option";
	public static final String EXTRA_TITLE = "activity_title";

	/**
	 * Adapter holding the results in the order the task reports them; its count is what the
	 * counter shows.
	 */
	private SearchResultListAdapter srla;
	private TextView tv_numResults;
	private TextView tv_searchState;
	private TextView tv_searchText;
	private TextView tv_searchType;
	/**
	 * The running search, created in onCreate; the menu, stop and finish code call it without a
	 * null check.
	 */
	private SearchTanachTask stt;
	private ListView lv_searchResults;
	/**
	 * Null until onCreateOptionsMenu runs, which can happen after the task has already called
	 * back.
	 */
	private MenuItem mi_stopSearch;
	private LangManager lm;

//-------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs before setContentView, so whatever resource change it makes is in place when the
		// layout is inflated; onConfigurationChanged repeats it.
		lm = new LangManager(this);
		lm.updateResources();

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_search);

		tv_searchText = (TextView) findViewById(R.id.textView_searchText);
		tv_searchType = (TextView) findViewById(R.id.textView_searchType);
		tv_numResults = (TextView) findViewById(R.id.textView_numResults);
		tv_searchState = (TextView) findViewById(R.id.textView_searchState);

		lv_searchResults = (ListView) findViewById(R.id.listView_searchResults);

		// Get from intent search text and search option
		Bundle extras = getIntent().getExtras();
		String searchText = extras.getString(EXTRA_SEARCH_TEXT);
		// A missing option falls back to -1, which parseSearchOption turns into null.
		int searchOptionId = extras.getInt(EXTRA_SEARCH_OPTION, -1);
		String title = extras.getString(EXTRA_TITLE);
		SearchOption searchOption = SearchOption
				.parseSearchOption(searchOptionId);

		if (title != null)
			setTitle(title);

		tv_searchText.setText(searchText);
		tv_searchType.setText(searchOption.getFormatString(this));

		// The counter shows 0 until the first result arrives.
		updateNumOfResults(0);

		ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
		srla = new SearchResultListAdapter(this,
				android.R.layout.simple_list_item_1, searchResults);
		lv_searchResults.setAdapter(srla);
		lv_searchResults.setOnItemClickListener(this);

		// Option and listener are set before startSearch so the first callbacks already use them.
		stt = new SearchTanachTask(this);
		stt.setSearchOption(searchOption);
		stt.setSearchTanachListener(this);
		stt.startSearch(searchText);

		RandomInterstitialAd.loadRandomInterstitialAd(this);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result;

		switch (item.getItemId())
		{
			case android.R.id.home:
				this.finish();

				result = true;
				break;
			// Stopping does not close the activity; the task reports back through onSearchStoped,
			// which hides this item.
			case R.id.item_stopSearch:
				stt.stopSearching();

				// falls through to the default handling
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

//-------------------------------------------------------------------------------------------------
	private void updateNumOfResults(int numOfResults)
	{
		String numOfResultsStr = String.valueOf(numOfResults);

		tv_numResults.setText(numOfResultsStr);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onFoundText(SearchResult sr)
	{
		// The counter is read back from the adapter after the add, so the third result found shows
		// 3.
		srla.add(sr);
		int numOfResults = srla.getCount();

		updateNumOfResults(numOfResults);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onSearchLocationChanged(ChapId chapId, String formatChap)
	{
		// Status line is the searching_at string, a space, then the chapter text supplied by the
		// task.
		String s = new StringBuilder(getString(R.string.searching_at)).append(
				" ").append(formatChap).toString();

		tv_searchState.setText(s);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onSearchStoped()
	{
		hideStopSearchMI();

		tv_searchState.setText(R.string.search_stoped);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onSearchFinished()
	{
		hideStopSearchMI();

		tv_searchState.setText(R.string.search_finished);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// The path becomes the dialog title, and the text is turned into a plain String, so any
		// styling spans on it are not copied or shared.
		SearchResult searchResult = srla.getItem(position);
		String dialogTitle = searchResult.getPasukPath();
		String text = searchResult.getText().toString();

		showPasukOptionsDialog(dialogTitle, text);
	}

//-------------------------------------------------------------------------------------------------
	private void showPasukOptionsDialog(final String dialogTitle, final String text)
	{
		Options[] options =
		{ Options.COPY_TEXT, Options.SHARE_TEXT };

		PasukOptionsDialog pod = new PasukOptionsDialog(this, dialogTitle);
		pod.setOptions(options);

		pod.setOnOptionClickListener(new OnOptionClickListener()
		{
			@Override
			public void onOptionClicked(Options option)
			{
				// Both options start with the path and a colon on its own line, so path P and text
				// T copy as "P:" then T on the next line; String.valueOf turns a null path into
				// "null".
				String startText = new StringBuilder(String.valueOf(dialogTitle)).append(":\n").toString();

				switch (option)
				{
					case COPY_TEXT:
					{
						String copyText = new StringBuilder(startText).append(text).toString();

						// Before Honeycomb only android.text.ClipboardManager is used, taking
						// plain text; later versions set a ClipData labelled "text" on
						// android.content.ClipboardManager.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
						{
							ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

							cm.setText(copyText);
						}
						else
						{
							android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
							ClipData cd = ClipData.newPlainText("text",
									copyText);

							cm.setPrimaryClip(cd);
						}

						Toast.makeText(getApplicationContext(),
								getString(R.string.text_copied),
								Toast.LENGTH_SHORT).show();

						break;
					}
					case SHARE_TEXT:
					{
						Intent intent = new Intent(Intent.ACTION_SEND);
						String title = new StringBuilder(getString(R.string.share)).append(
								" ").append(dialogTitle).toString();
						// Shared text is the copy text, a blank line, the share_message string, a
						// newline, then the google_play_app string followed directly by this app's
						// package name.
						String shareText = new StringBuilder(startText).append(text)
								.append("\n\n")
								.append(getString(R.string.share_message))
								.append("\n")
								.append(getString(R.string.google_play_app))
								.append(getPackageName()).toString();

						intent.putExtra(Intent.EXTRA_TEXT, shareText);
						intent.setType("text/plain");

						// A chooser lets the user pick the target app; its title is the share
						// string, a space and the path.
						startActivity(Intent.createChooser(intent, title));
						break;
					}
					default:
						break;
				}
			}
		});

		pod.create().show();
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search, menu);

		mi_stopSearch = menu.findItem(R.id.item_stopSearch);
		// The item is visible only if the search is still running when the menu is built;
		// onSearchStoped and onSearchFinished hide it later.
		mi_stopSearch.setVisible(stt.isSearching());

		return true;
	}

//-------------------------------------------------------------------------------------------------
	private void hideStopSearchMI()
	{
		// Callbacks can arrive before the menu exists, and the null check keeps them from failing
		// then.
		if (mi_stopSearch != null)
			mi_stopSearch.setVisible(false);
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void finish()
	{
		// Stops the task on every way out through finish, including the home button, so it does
		// not go on searching for a closed screen.
		if (stt.isSearching())
			stt.stopSearching();

		super.finish();
	}

//-------------------------------------------------------------------------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		lm.updateResources();
	}
}
