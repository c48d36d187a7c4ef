package heb.apps.shnaimmikra;

import android.widget.ListView;

import org.robolectric.Robolectric;

/** The app's start, as a user opens it: every other screen is reached behind it. */
public class App {

	public static MainActivity start() throws Exception {
		final MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until(() -> books(ma).getAdapter() != null);
		return ma;
	}

	public static ListView books(MainActivity ma) {
		return (ListView) ma.findViewById(heb.apps.support.R.id.listView1);
	}
}
