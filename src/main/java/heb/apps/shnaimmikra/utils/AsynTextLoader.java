package heb.apps.shnaimmikra.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.ProgressBar;
import android.widget.TextView;

import heb.apps.io.TextFileReader;
import heb.apps.shnaimmikra.R;

/**
 * A class that displayed to the user a CharSequence on a TextView according to what was requested.
 */
public class AsynTextLoader extends AsyncTask<String, Void, CharSequence> {

	/**
	 * Created by loadAsynText and cancelled once the loaded text has been set.
	 */
	private AlertDialog dialog;

	public enum TextType {
		ASSET_FILE, TEXT
	}

	public interface OnFinishListener {
		public void onFinish();
	}

	private TextView tv;
	private OnFinishListener ofl;
	private boolean showNikud;
	private TextType textType = TextType.TEXT;

	/**
	 * Sets on finish listener.
	 * 
	 * @param ofl
	 */
	public void setOnFinishListener(OnFinishListener ofl) {
		this.ofl = ofl;
	}

	/**
	 * Loads text from asset file.
	 * 
	 * @param activity
	 * @param tv
	 * @param textPath
	 * @param showNikud
	 */
	public void loadAsynTextPath(Activity activity, TextView tv, String textPath, boolean showNikud) {
		// Must be set before loadAsynText calls execute, because doInBackground reads it to pick
		// how the argument is treated.
		textType = TextType.ASSET_FILE;
		loadAsynText(activity, tv, textPath, showNikud);
	}

	/**
	 * Loads CharSequence.
	 * 
	 * @param activity
	 * @param tv
	 * @param text
	 * @param showNikud
	 */
	public void loadAsynText(Activity activity, TextView tv, String text, boolean showNikud) {
		this.tv = tv;
		this.showNikud = showNikud;

		// dialog
		ProgressBar pb = new ProgressBar(activity);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setTitle(R.string.load);
		dialogBuilder.setView(pb);
		dialogBuilder.setCancelable(false);
		dialog = dialogBuilder.create();
		dialog.show();

		// An AsyncTask can be executed only once, so each instance loads a single text. A second
		// load needs a new instance.
		execute(text);
	}

	@Override
	protected CharSequence doInBackground(String... params) {
		String textStr = params[0];
		Spanned text;

		if (textType == TextType.ASSET_FILE) { // load text from asset file.
			String fileName = textStr;
			// Takes everything after the last dot, so "a/b.html" gives "html". A name with no dot
			// gives the whole name.
			String fileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
			textStr = TextFileReader.readAssetFile(tv.getContext(), fileName);

			// Only .txt files get the bracket bold markup parsed. Other files are shown as plain
			// text.
			if (fileType.equals("txt")) // if its a text file
			{
				if (!showNikud)
					textStr = NikudManager.removeNikud(textStr);
				text = TextBuilder.buildRichText(textStr);
			} else {
				// load file as is (mainly for html files)
				if (!showNikud)
					textStr = NikudManager.removeNikud(textStr);
				text = new SpannableStringBuilder(textStr);
			}

		} else // load text.
		{
			if (!showNikud)
				textStr = NikudManager.removeNikud(textStr);
			text = TextBuilder.buildRichText(textStr);
		}

		return text;
	}

	protected void onPostExecute(final CharSequence text) {

		// Sets the text, then closes the dialog, then calls the listener, in that order.
		tv.post(new Runnable() {

			@Override
			public void run() {
				// set text
				tv.setText(text);

				// hide dialog
				if (dialog != null)
					dialog.cancel();

				// run callback function
				if (ofl != null)
					ofl.onFinish();

			}
		});

		super.onPostExecute(text);
	}

}
