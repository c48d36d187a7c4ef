package heb.apps.shnaimmikra;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Shows a full-screen ad on one screen opening in CHANCE, at random.
 */
public class RandomInterstitialAd {

	private static final int CHANCE = 5;
	private static final Random random = new Random();

	public static void loadRandomInterstitialAd(Activity activity) {
		if (random.nextInt(CHANCE) == 0) {
			InterstitialAd interstitialAd = new InterstitialAd(activity);
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.show();
		}
	}
}
