/*
 * Turns a pasuk into styled text for a search result. The pasuk is wrapped in a
 * SpannableStringBuilder, each match of the search text gets a foreground color span chosen by the
 * search option, and then TextBuilder applies the font set in MemorySettings. The typeface is
 * loaded once in the constructor and reused for every result this builder makes.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.settings.AssetFont;
import heb.apps.shnaimmikra.utils.TextBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SearchResultTextBuilder
{
	private Typeface typeface;
	/**
	 * Color of the match spans; it has no setter, so it stays blue.
	 */
	private int textMarkColor = Color.BLUE;

//-------------------------------------------------------------------------------------------------
	public SearchResultTextBuilder(Context context)
	{
		MemorySettings ms = new MemorySettings(context);
		this.typeface = AssetFont.getFont(context, ms.getFont());
	}

//-------------------------------------------------------------------------------------------------
	public CharSequence buildSearchResultText(String searchText,
			String pasukText, SearchOption searchOption)
	{
		SpannableStringBuilder text = new SpannableStringBuilder(pasukText);

		// Highlighting is added before the font is applied.
		putSearchOptionTextStyle(searchText, text, searchOption);
		TextBuilder.putTextTypeface(text, this.typeface);

		return text;
	}

//-------------------------------------------------------------------------------------------------
	private void putSearchOptionTextStyle(String searchText,
			SpannableStringBuilder pasukText, SearchOption searchOption)
	{
		switch (searchOption)
		{
			case ONLY_WHOLE_EXPRESSION:
				putTextStyleForWholeExpression(searchText, pasukText);

				break;
			case ONLY_SOME_EXPRESSION:
				putTextStyleForSomeExpression(searchText, pasukText);

				break;
			default:
		}

	}

//-------------------------------------------------------------------------------------------------
	private void putTextStyleForSomeExpression(String searchText,
			SpannableStringBuilder pasukText)
	{
		String pasukStr = pasukText.toString();
		int searchTextLength = searchText.length();

		int sumIndexes = 0;
		int index;

		while (true)
		{
			// Each pass searches only the remaining tail, and sumIndexes turns the hit back into a
			// position in the full pasuk. For "abcab" with "ab" the first hit is marked at 0–2;
			// the tail "cab" then gives index 1 and a mark at 3–5.
			index = pasukStr.indexOf(searchText);

			if (index == -1)
				break;

			sumIndexes += index;

			pasukText.setSpan(new ForegroundColorSpan(textMarkColor),
					sumIndexes, sumIndexes + searchTextLength,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			pasukStr = pasukStr.substring(index + searchTextLength);
			sumIndexes += searchTextLength;
		}
	}

//-------------------------------------------------------------------------------------------------
	private void putTextStyleForWholeExpression(String searchText,
			SpannableStringBuilder pasukText)
	{
		String pasukStr = pasukText.toString();
		int searchTextLength = searchText.length();
		List<String> searchWords = Arrays.asList(searchText.split(" "));
		List<String> pasukWords = Arrays.asList(pasukStr.split(" "));

		int sumIndexes = 0;
		int firstIndex, lastIndex, wordsLength, lastWordIndex;

		while (true)
		{
			// The first run of the search words in the remaining words, and its last word.
			firstIndex = Collections.indexOfSubList(pasukWords, searchWords);
			lastIndex = firstIndex + searchWords.size() - 1;

			if (firstIndex != -1 && lastIndex != -1 && firstIndex <= lastIndex)
			{
				// The match's start offset is the length of the words before it plus one space per
				// word; in "x a b c" with "a b" that is 1 + 1 = 2.
				wordsLength = 0;

				for (int i = 0; i < firstIndex; i++)
					wordsLength += pasukWords.get(i).length();

				wordsLength += firstIndex;

				sumIndexes += wordsLength;
				// The end offset adds the search length, plus one when more words follow, so the
				// span also covers the following space: "a b" in "x a b c" is marked 2–6.
				lastWordIndex = sumIndexes + searchTextLength;

				if (lastIndex + 1 < pasukWords.size())
					lastWordIndex += 1;

				pasukText.setSpan(new ForegroundColorSpan(textMarkColor),
						sumIndexes, lastWordIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				// The remaining words start right after the match, and sumIndexes moves past the
				// match and its space so the next offset counts from there; a match that ends the
				// pasuk ends the loop.
				if (lastIndex + 1 < pasukWords.size())
				{
					pasukWords = pasukWords.subList(lastIndex + 1,
							pasukWords.size());
					// The match and the space after it.
					sumIndexes += searchTextLength + 1;
				}
				else
					break;
			}
			else
				break;
		}
	}

}
