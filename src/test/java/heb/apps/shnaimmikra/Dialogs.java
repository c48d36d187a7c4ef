/*
 * Drives the app's dialogs from tests. latest picks the dialog Robolectric last recorded, and find
 * locates a widget inside it. type, click and clickItem act as a user would, idling the main
 * looper around each step so that dialog setup and listeners have run before the next check.
 */
package heb.apps.shnaimmikra;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.shadows.ShadowDialog;

/** Works the dialogs the app shows, as a user would. */
public class Dialogs {

	public static Dialog latest() {
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Depth-first and parent before children, so the first match in child order wins; returns null
	 * when no view of the type exists, and type() would then fail on it.
	 */
	public static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	public static void type(Dialog d, String text) {
		Wait.idle();
		find(d.getWindow().getDecorView(), EditText.class).setText(text);
	}

	/**
	 * Accepts either the framework or the support-library AlertDialog; any other Dialog class
	 * fails the cast.
	 */
	public static View button(Dialog d, int which) {
		if (d instanceof android.app.AlertDialog)
			return ((android.app.AlertDialog) d).getButton(which);
		return ((android.support.v7.app.AlertDialog) d).getButton(which);
	}

	public static void click(Dialog d, int which) {
		Wait.idle();
		button(d, which).performClick();
		Wait.idle();
	}

	public static void clickItem(Dialog d, int position) {
		ListView lv = ((android.support.v7.app.AlertDialog) d).getListView();
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
		Wait.idle();
	}
}
