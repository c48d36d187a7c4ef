/*
 * Scrolls a view down by one pixel at a fixed interval until stopped, using a Handler that
 * reschedules this Runnable after each tick.
 */
package heb.apps.util;

import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

import heb.apps.widget.ScrollTextView;

public class AutoScrollManager implements Runnable {

	private Handler handler = null;
	private View view;

	private int timerTick = -1; // millis
	private boolean isScrolling = false;

	/**
	 * Starts Auto scroll
	 * 
	 * @param millis
	 *            - time between next scroll in millis
	 */
	public void start(final View view, final int millis) {
		this.view = view;
		// The Handler binds to the looper of the thread that calls start, and each tick runs on
		// that thread.
		handler = new Handler();
		timerTick = millis;
		isScrolling = true;
		handler.postDelayed(this, timerTick);
	}

	public void stop() {
		isScrolling = false;
		handler.removeCallbacks(this);
	}

	public boolean isScrolling() {
		return isScrolling;
	}

	@Override
	public void run() {
		view.post(new Runnable() {

			@Override
			public void run() {
				// Matching uses the exact class, so a subclass or any other view type gets no
				// scroll.
				if (view.getClass().equals(ScrollTextView.class)) {
					ScrollTextView stv = (ScrollTextView) view;
					stv.scrollListBy(1);
				} else if (view.getClass().equals(WebView.class)) {
					WebView wv = (WebView) view;
					wv.scrollBy(0, 1);
				} else if (view.getClass().equals(ScrollView.class)) {
					ScrollView sv = (ScrollView) view;
					sv.scrollBy(0, 1);
				}
			}

		});

		// stop clears isScrolling, so a tick that is already running posts no next one.
		if (isScrolling == true) {
			handler.postDelayed(this, timerTick);
		}

	}

}
