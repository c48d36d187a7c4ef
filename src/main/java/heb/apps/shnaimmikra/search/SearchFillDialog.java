/*
 * Collects a search text and a choice between whole-expression and partial search, and passes both
 * to a registered listener when the search button is pressed. The search button is disabled each
 * time the dialog is shown. A text watcher then enables it only while isCorrectSearchText accepts
 * the current input.
 */
package heb.apps.shnaimmikra.search;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import heb.apps.shnaimmikra.R;
import heb.apps.shnaimmikra.utils.NikudManager;
import heb.apps.util.HebrewChar;

public class SearchFillDialog extends AlertDialog
{
	/**
	 * Optional; when it is not set, pressing search only hides the keyboard.
	 */
	private OnClickSearchButtonListener ocsbl = null;
	/**
	 * Least number of letters left once spaces and nikud are removed.
	 */
	private static final int MIN_CHARS = 3;

	public interface OnClickSearchButtonListener
	{
		public void onClickSearchButton(String searchText, SearchOption searchOption);
	}

//-------------------------------------------------------------------------------------------------
	public SearchFillDialog(Context context)
	{
		super(context);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.search_fill_dialog, null);
		final EditText et = (EditText) view.findViewById(R.id.editText_search);
		final RadioButton rb_searchWholeExpression = (RadioButton) view.findViewById(R.id.radioButton_searchWholeExpression);
		final RadioButton rb_searchSomeExpression = (RadioButton) view.findViewById(R.id.radioButton_searchSomeExpression);

		setTitle(R.string.search);
		setIcon(R.drawable.ic_action_search);
		setView(view);

		String search = context.getString(R.string.search);
		setButton(BUTTON_POSITIVE, search, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				String text = et.getText().toString();

				// Hide keyboard
				InputMethodManager in = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				in.hideSoftInputFromWindow(et.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				// Stays null if neither radio button is checked, and is then passed on to the
				// listener as null.
				SearchOption searchOption = null;

				if (rb_searchSomeExpression.isChecked())
					searchOption = SearchOption.ONLY_SOME_EXPRESSION;
				else if (rb_searchWholeExpression.isChecked())
					searchOption = SearchOption.ONLY_WHOLE_EXPRESSION;

				if (ocsbl != null)
					ocsbl.onClickSearchButton(text, searchOption);
			}
		});

		String cancel = context.getString(android.R.string.cancel);
		setButton(BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// Do nothing
			}
		});

		setOnShowListener(new OnShowListener()
		{
			public void onShow(DialogInterface dialog)
			{
				// Dialog buttons can only be fetched once the dialog is shown, so the button is
				// looked up here rather than in the constructor.
				final Button bt_positive = getButton(BUTTON_POSITIVE);

				// Disable positive button
				bt_positive.setEnabled(false);

				et.addTextChangedListener(new TextWatcher()
				{
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
						// Do nothing
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
						// Do nothing
					}

					public void afterTextChanged(Editable edt)
					{
						String text = et.getText().toString();

						if (isCorrectSearchText(text))
						{
							// Enable positive button
							bt_positive.setEnabled(true);
						}
						else
						{
							// Disable positive button
							bt_positive.setEnabled(false);
						}
					}
				});
			}
		});
	}

//-------------------------------------------------------------------------------------------------
	public void setOnClickSearchButtonListener(OnClickSearchButtonListener ocsbl)
	{
		this.ocsbl = ocsbl;
	}

//-------------------------------------------------------------------------------------------------
	private boolean isCorrectSearchText(String text)
	{
		boolean result = false;

		// Spaces are dropped and nikud is removed before counting, so two letters with a space
		// between them count as 2 and are rejected, while three letters pass the length test.
		text = text.replace(" ", "");
		String s = NikudManager.removeNikud(text);
		boolean isHebrewChars = true;

		char[] chars = s.toCharArray();

		// A single character that HebrewChar.isHebrewChar rejects fails the whole text, whatever
		// its length.
		for (char c : chars)
		{
			if (!HebrewChar.isHebrewChar(c))
			{
				isHebrewChars = false;

				break;
			}
		}

		if (isHebrewChars && !s.equals("") && s.length() >= MIN_CHARS)
			result = true;

		return result;
	}

}
