/*
 * The two search modes, each with a fixed int id for passing through intent extras and a localized
 * label for display. getId and parseSearchOption map 1 and 0 back and forth between ids and modes.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;

import heb.apps.shnaimmikra.R;

/**
 * Describe search options
 *
 */
public enum SearchOption
{
	ONLY_WHOLE_EXPRESSION, ONLY_SOME_EXPRESSION;

//-------------------------------------------------------------------------------------------------
	public int getId()
	{
		int id;

		switch (this)
		{
			case ONLY_WHOLE_EXPRESSION:
				id = 1;
				break;
			case ONLY_SOME_EXPRESSION:
				id = 0;
				break;
			default:
				id = -1;
		}

		return id;
	}

//-------------------------------------------------------------------------------------------------
	public static SearchOption parseSearchOption(int id)
	{
		// Any id other than 1 or 0, such as the -1 default that SearchActivity uses, gives null.
		SearchOption so;

		switch (id)
		{
			case 1:
				so = ONLY_WHOLE_EXPRESSION;
				break;
			case 0:
				so = ONLY_SOME_EXPRESSION;
				break;
			default:
				so = null;
		}

		return so;
	}

//-------------------------------------------------------------------------------------------------
	public String getFormatString(Context context)
	{
		// Label shown in SearchActivity next to the search text.
		String formatString;

		switch (this)
		{
			case ONLY_WHOLE_EXPRESSION:
				formatString = context.getString(R.string.search_whole_expression);
				break;
			case ONLY_SOME_EXPRESSION:
				formatString = context.getString(R.string.search_some_expression);
				break;
			default:
				formatString = null;
		}

		return formatString;
	}

}
