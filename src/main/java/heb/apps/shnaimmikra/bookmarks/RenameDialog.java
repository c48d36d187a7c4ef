/*
 * Dialog with a single-line text field filled with the current name. OK passes the typed text to
 * the listener, and Cancel only closes the dialog. OK is enabled only while the text holds
 * something besides spaces; this is checked when the dialog is shown and again after every edit.
 * If no listener is set, OK just hides the keyboard and the text is dropped.
 */
package heb.apps.shnaimmikra.bookmarks;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import heb.apps.shnaimmikra.R;

public class RenameDialog extends AlertDialog {
	/**
	 * Stays null until setOnNameChangeListener is called; OK checks for null before calling it.
	 */
	private OnNameChangeListener onNameChangeListener = null;

	public RenameDialog(Context context, String title) {
		super(context);
		// Starts with an empty field, so OK is disabled when the dialog first shows.
		init(title, "");
	}

	public RenameDialog(Context context, String title, String lastName) {
		super(context);
		init(title, lastName);
	}
	
	protected void init(String title, final String lastName) {
		final Context context = getContext();
		setTitle(title);
		String message = context.getString(R.string.rename_dialog_message);
		setMessage(message);
		setIcon(R.drawable.ic_action_edit);
		final EditText et = new EditText(context);
		et.setText(lastName);
		et.setGravity(Gravity.CENTER_HORIZONTAL);
		et.setSingleLine();
		et.setImeOptions(EditorInfo.IME_ACTION_DONE);
		et.setInputType(InputType.TYPE_CLASS_TEXT);
		setView(et);
		String ok = context.getString(android.R.string.ok);
		setButton(DialogInterface.BUTTON_POSITIVE, ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String newName = et.getText().toString();
				InputMethodManager in = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the soft keyboard so it does not stay open after the dialog closes.
				in.hideSoftInputFromWindow(et.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				if (onNameChangeListener != null) {
					onNameChangeListener.onNameChanged(newName);
				}
			}
		});
		String cancel = context.getString(android.R.string.cancel);
		setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Do nothing
			}
		});
		// The dialog's buttons exist only once it is shown, so enabling and disabling OK is set up
		// in the show listener rather than in init.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				final Button bt_positive = getButton(DialogInterface.BUTTON_POSITIVE);
				// The text watcher fires only on edits, so the starting state comes from lastName.
				bt_positive.setEnabled(isCorrectName(lastName));
				et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Do nothing
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// Do nothing
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						String name = et.getText().toString();
						bt_positive.setEnabled(isCorrectName(name));
					}
				});
			}
		});
	}
	
	/**
	 * Only space characters are removed before the check: "   " becomes "" and is rejected, while
	 * " a " passes and is handed on untrimmed.
	 */
	private boolean isCorrectName(String name){
		return !name.replace(" ", "").equals("");
	}
	
	public void setOnNameChangeListener(OnNameChangeListener onNameChangeListener) {
		this.onNameChangeListener = onNameChangeListener;
	}

	public static interface OnNameChangeListener {
		void onNameChanged(String newName);
	}
}
