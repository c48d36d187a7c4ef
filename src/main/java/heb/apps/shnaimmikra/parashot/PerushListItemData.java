package heb.apps.shnaimmikra.parashot;

import android.text.SpannableStringBuilder;

/**
 * One perush of a pasuk as the reader shows it: the rabbi and the styled text.
 */
public class PerushListItemData {
	private String rabbiName;
	private SpannableStringBuilder text;

	public void setRabbiName(String rabbiName) {
		this.rabbiName = rabbiName;
	}
	public SpannableStringBuilder getText() {
		return text;
	}
	public void setText(SpannableStringBuilder text) {
		this.text = text;
	}
}
