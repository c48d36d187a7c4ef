/*
 * Turns an array of bracket-marked strings into styled text on a background thread and gives the
 * result to a ScrollTextView. Each entry method stores the context and target view, and the dialog
 * variant also shows a non-cancelable progress dialog, before starting the task. doInBackground
 * reads the font, size and night-mode settings and styles each string. onPostExecute then fills
 * the view, calls the listener and closes the dialog.
 */
package heb.apps.shnaimmikra.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.widget.ProgressBar;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.memory.MemorySettings;
import heb.apps.shnaimmikra.settings.AssetFont;
import heb.apps.widget.ScrollTextView;

public class LoadTextListTask extends AsyncTask<String[], Void, CharSequence[]> {
	private Context context;
	private ScrollTextView stv;
	private OnFinishListener ofl;
	private AlertDialog dialog = null;

	public interface OnFinishListener {
		public void onFinish();
	}

	/**
	 * An AsyncTask instance can be executed only once, so each load needs a new LoadTextListTask.
	 */
	public void asycLoadTextList(Context context, ScrollTextView stv, String[] texts) {
		this.context = context;
		this.stv = stv;
		execute(texts);
	}

	public void asycLoadTextListWithDialog(Context context, ScrollTextView stv, String[] texts) {
		this.context = context;
		this.stv = stv;

		// dialog
		ProgressBar pb = new ProgressBar(context);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();

		execute(texts);
	}

	@Override
	protected CharSequence[] doInBackground(String[]... params) {
		String[] texts = params[0];
		CharSequence[] arrayTexts = new CharSequence[texts.length];

		// The settings are read once, and the same font, size and color go on every string; night
		// mode picks white text, otherwise black.
		MemorySettings ms = new MemorySettings(context);
		Typeface tf = AssetFont.getFont(context, ms.getFont()); // font
		int textSize = ms.getTextSize();
		boolean nightMode = ms.getSaveNigthMode();
		int textColor;

		// get text color
		if (nightMode == true)
			textColor = Color.WHITE;
		else
			textColor = Color.BLACK;

		// Output keeps input order, so arrayTexts[i] comes from texts[i]; an empty input array
		// gives an empty result.
		for (int i = 0; i < arrayTexts.length; i++) {
			SpannableStringBuilder text;

			// build rich text
			text = TextBuilder.buildRichText(texts[i]);

			// set text font
			TextBuilder.putTextTypeface(text, tf);

			// set text size
			TextBuilder.putTextSize(context, text, textSize);

			// set text color
			TextBuilder.putTextColor(text, textColor);

			arrayTexts[i] = text;
		}

		return arrayTexts;
	}

	@Override
	protected void onPostExecute(CharSequence[] result) {
		stv.setTexts(result);
		if (ofl != null) {
			ofl.onFinish();
		}
		if (dialog != null)
			dialog.cancel();
		super.onPostExecute(result);
	}

	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

}
