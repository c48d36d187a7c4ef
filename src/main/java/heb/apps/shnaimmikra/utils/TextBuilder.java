/*
 * Converts strings that mark bold parts with square brackets into SpannableStringBuilder text, and
 * adds whole-text font, size, color or bold spans to such text.
 */
package heb.apps.shnaimmikra.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import heb.apps.graphics.CustomTypefaceSpan;
import heb.apps.util.UnitConverter;

public class TextBuilder {

	// Bold rich text
	public static final String START_RICH_TEXT = "[";
	public static final String END_RICH_TEXT = "]";

	/**
	 * Builds paratext to rich text.
	 * 
	 * @param text
	 * @return
	 */
	public static SpannableStringBuilder buildRichText(String text) {
		// Appends plain text up to each '[' and bold text up to the next ']'. For example, "a[b]c"
		// gives "abc" with only "b" bold. "[a" has no ']', so it is appended unchanged, bracket
		// included.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String myText = text;
		boolean done = false;

		while (done == false) {

			// normal text
			if ((myText.indexOf(START_RICH_TEXT) >= 0)
					&& (myText.indexOf(START_RICH_TEXT) < myText.indexOf(END_RICH_TEXT))) {
				int nIndex = myText.indexOf(START_RICH_TEXT);
				String normalText = myText.substring(0, nIndex);
				builder.append(normalText);
				myText = myText.substring(nIndex + 1);
			}
			// bold text
			else if (myText.indexOf(END_RICH_TEXT) >= 0) {

				int bIndex = myText.indexOf(END_RICH_TEXT);
				String boldText = myText.substring(0, bIndex);
				builder.append(boldText);
				myText = myText.substring(bIndex + 1);

				// set span
				int boldTextFrom = builder.length() - bIndex;
				int boldTextTo = builder.length();
				if (boldTextFrom >= 0 && boldTextTo > boldTextFrom) {
					builder.setSpan(new StyleSpan(Typeface.BOLD), boldTextFrom,
							boldTextTo, 0);
				}

			} else if (myText.contains(END_RICH_TEXT)) {
				myText = myText.replace(END_RICH_TEXT, "");
				builder.append(myText);
				done = true;
			}

			else {
				builder.append(myText);
				done = true;
			}
		}

		return builder;

	}

	public static void putTextSize(Context context, SpannableStringBuilder text, int textSize) {
		// convert sp to pixel
		textSize = UnitConverter.convertSpToPixels(context, textSize);
		text.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), 0);
	}

	/**
	 * Each helper spans from 0 to the current length, so LoadTextListTask applies them after
	 * buildRichText has produced the full text.
	 */
	public static void putTextTypeface(SpannableStringBuilder text, Typeface typeface) {
		text.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), 0);
	}

	public static void putTextColor(SpannableStringBuilder text, int textColor) {
		text.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), 0);
	}

	public static void putTextBold(SpannableStringBuilder text) {
		StyleSpan bss = new StyleSpan(Typeface.BOLD);
		text.setSpan(bss, 0, text.length(), 0);
	}

}
