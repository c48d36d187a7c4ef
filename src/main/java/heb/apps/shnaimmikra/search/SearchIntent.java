/*
 * Intent aimed at SearchActivity whose put methods store the search text and option id under the
 * activity's own extra keys. Callers therefore never handle the key strings themselves.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;
import android.content.Intent;

/**
 * Intent for SearchActivity
 */
public class SearchIntent extends Intent
{

//-------------------------------------------------------------------------------------------------
	public SearchIntent(Context packageContext)
	{
		super(packageContext, SearchActivity.class);
	}

//-------------------------------------------------------------------------------------------------
	public void putSearchText(String searchText)
	{
		putExtra(SearchActivity.EXTRA_SEARCH_TEXT,
				searchText);
	}

//-------------------------------------------------------------------------------------------------
	public void putSearchOptionId(int searchOptionId)
	{
		// Expects a value from SearchOption.getId; any other id reaches the activity as a null
		// option.
		putExtra(SearchActivity.EXTRA_SEARCH_OPTION,
				searchOptionId);
	}

}
