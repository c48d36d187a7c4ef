package heb.apps.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class UnitConverter {

	/**
	 * Converts Android pixels to DPs (density-independent pixels).
	 * Resolution independence.
	 * 
	 * @param context
	 * @param pixels
	 *            - int
	 * @return float
	 */
	public static float convertPixelsToDpi(Context context, int pixels) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();

		// densityDpi/160 is the density factor. At 480 dpi the factor is 3, so 300 px gives 100
		// dp.
		return pixels / (dm.densityDpi / 160f);
	}

	/**
	 * Converts DPs (density-independent pixels) to Android pixels.
	 * Resolution independence.
	 * 
	 * @param context
	 * @param dpi
	 *            - int
	 * @return float
	 */
	public static float convertDpiToPixels(Context context, int dpi) {
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();

		// Same scaling as above. 10 dp at density 3 gives 30 px.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, dm);
	}

	/**
	 * Converts pixels into SP.
	 * 
	 * @param context
	 * @param pixels
	 *            - int
	 * @return float
	 */
	public static float convertPixelsToSp(Context context, int pixels) {

		// scaledDensity includes the user's font scale, unlike density.
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		// convert pixel to sp
		return pixels / scaledDensity;
	}

	/**
	 * Converts SP to pixels.
	 * 
	 * @param context
	 * @param spSize
	 * @return int
	 */
	public static int convertSpToPixels(Context context, int spSize) {

		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		// convert sp to pixel
		return (int) (spSize * scaledDensity);
	}

}
