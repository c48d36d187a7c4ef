package heb.apps.shnaimmikra;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;

import heb.apps.stub.StubServer;

import org.robolectric.Robolectric;

/**
 * The app's start, as a user opens it: every other screen is reached behind it. The app's
 * servers are the stub server on localhost, started (with no data) here.
 */
public class App {

	public static MainActivity start() throws Exception {
		StubServer.start();
		final MainActivity ma = Robolectric.buildActivity(MainActivity.class).setup().get();
		Wait.until(() -> books(ma).getAdapter() != null);
		return ma;
	}

	/** The options menu that the screen's action bar holds. */
	public static Menu menu(Activity a) {
		Toolbar bar = a.getWindow().getDecorView().findViewById(android.support.v7.appcompat.R.id.action_bar);
		return bar.getMenu();
	}

	public static ListView books(MainActivity ma) {
		return (ListView) ma.findViewById(heb.apps.support.R.id.listView1);
	}
}
