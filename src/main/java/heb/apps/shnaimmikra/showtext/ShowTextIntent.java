/*
 * Builds an Intent for ShowTextActivity that stores the title and either literal text or an asset
 * path under that activity's keys; if both are set, the activity uses the asset path.
 */
package heb.apps.shnaimmikra.showtext;

import android.content.Context;
import android.content.Intent;

public class ShowTextIntent extends Intent {
	
	public ShowTextIntent(Context packageContext) {
		super(packageContext, ShowTextActivity.class);
	}
	
	public void putExtraTitle(String title) {
		putExtra(ShowTextActivity.TITLE_ID, title);
	}
	
	public void putExtraText(String text) {
		putExtra(ShowTextActivity.TEXT_ID, text);
	}
	
	public void putExtraAssetPath(String assetPath) {
		putExtra(ShowTextActivity.TEXT_PATH_ID, assetPath);
	}
}
