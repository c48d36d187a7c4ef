package heb.apps.shnaimmikra.search;

import java.util.Arrays;
import java.util.List;

/**
 * Decides whether a pasuk text matches the search text under the current SearchOption; both match
 * modes are case and character exact.
 */
public class PasukMatcher
{
	private SearchOption searchOption;

//-------------------------------------------------------------------------------------------------
	public PasukMatcher(SearchOption searchOption)
	{
		this.searchOption = searchOption;
	}

//-------------------------------------------------------------------------------------------------
	public void setSearchOption(SearchOption searchOption)
	{
		this.searchOption = searchOption;
	}

//-------------------------------------------------------------------------------------------------
	public boolean matchPasuk(String searchText, String pasukText)
	{
		boolean result = false;

		// searchOption must be set before matching, since switching on a null enum throws
		// NullPointerException.
		switch (searchOption)
		{
			case ONLY_WHOLE_EXPRESSION:
				result = matchWholeExpression(searchText, pasukText);
				break;
			case ONLY_SOME_EXPRESSION:
				result = matchSomeExpression(searchText, pasukText);
				break;
			default:
				break;
		}

		return result;
	}

//-------------------------------------------------------------------------------------------------
	private static boolean matchSomeExpression(String searchEx, String text)
	{
		// Plain substring test, so the search text also matches inside longer words or across word
		// boundaries.
		return text.contains(searchEx);
	}

//-------------------------------------------------------------------------------------------------
	private static boolean matchWholeExpression(String searchEx, String text)
	{
		boolean found = false;
		// Words are split on single spaces only and compared with equals, so nikud or punctuation
		// must match exactly.
		List<String> searchWords = Arrays.asList(searchEx.split(" "));
		List<String> textWords = Arrays.asList(text.split(" "));

		/*
		 * for each subList of textWords which first
		 * word match to first word of searchWords
		 */
		while (textWords.size() > 0)
		{
			int[] indexes = new int[searchWords.size()];

			/*
			 * check for sequence of searchWords in textPart
			 */
			for (int i = 0; i < indexes.length; i++)
			{
				// textWords starts at the first word's match, so word i must sit at position i.
				indexes[i] = textWords.indexOf(searchWords.get(i));

				if (i == 0)
				{
					if (indexes[i] == -1)
						return found;
					else
					{
						textWords = textWords.subList(indexes[i],
								textWords.size());
						indexes[i] = 0;
					}
				}
				else
				{
					// A later word counts only at position i, e.g. search "a b" in "x a b": list
					// becomes [a, b] and b is at 1. A repeated word, as in "x x", is found there too.
					if (textWords.size() > i && textWords.get(i).equals(searchWords.get(i)))
					{
						indexes[i] = i;
					}
					else
						indexes[i] = -1;
				}

				/*
				 * indexes[i] match to one of searchWords correctly
				 */
				if (indexes[i] != -1)
					continue;
				else
				/*
				 * searchWord[i] don't match in right position
				 */
				{
					// On a mismatch the outer loop retries from the next word, so "a b" is found in
					// "a a b"; with too few words left the result is false.
					if (textWords.size() > 1)
					{
						textWords = textWords.subList(1, textWords.size());
						break;
					}
					else
						return found;
				}
			}

			/*
			 * check whether words of search expression
			 * found in successive order
			 */
			boolean result = true;

			// A full match leaves indexes as 0, 1, 2, ..., which this loop checks.
			if (indexes[0] != -1)
			{
				for (int i = 0; i < indexes.length - 1; i++)
					if (indexes[i] + 1 != indexes[i + 1])
					{
						result = false;
						break;
					}
			}
			else
				result = false;

			if (result)
				return true;
		}

		return found;
	}

}
