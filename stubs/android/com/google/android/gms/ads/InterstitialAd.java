/*
 * Stand-in for the ads SDK's full-screen ad (play-services-ads), which is not rebuilt here: it
 * loads nothing and shows nothing, so it never blocks the screen.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void show() {
	}
}
