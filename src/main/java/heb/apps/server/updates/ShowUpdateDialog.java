/*
 * Builds a dialog that can't be cancelled, telling the user an update exists. It shows the app
 * name, the installed version and the server's latest version as HTML. The update button opens the
 * app's store page; the cancel button only closes the dialog.
 */
package heb.apps.server.updates;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import heb.apps.support.R;
import heb.apps.util.HtmlSupport;

public class ShowUpdateDialog extends AlertDialog.Builder {

	public ShowUpdateDialog(Context context, RequestUpdateInfo requestUpdateInfo, ResultUpdateInfo resultUpdateInfo) {
		super(context);
		
		setTitle(R.string.update_app_title);
		// The back key and touches outside can't close it; only the two buttons can.
		setCancelable(false);

		// Example: app "Foo", installed "1.0" and latest "1.2" give three lines: the update
		// message followed by 'Foo', a bold current-version label with 1.0, and a bold
		// last-version label with 1.2.
		String updateMessage = context.getString(R.string.update_app_message) + " '" + requestUpdateInfo.getAppName() + "'";
		String currentVersionText = "<b>" + context.getString(R.string.current_version) + ":</b> " + requestUpdateInfo.getAppVersionName();
		String lastVersionText = "<b>" + context.getString(R.string.last_version) + ":</b> " + resultUpdateInfo.getAppVersion();
		
		// message as HTML text format
		CharSequence dialogMessage = HtmlSupport.fromHtml(
				updateMessage 	   + "<br>" +
				currentVersionText + "<br>" +
				lastVersionText				 			
		);			
		setMessage(dialogMessage);
		
		DialogInterface.OnClickListener positiveButton = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Takes the running app's package from the context. CheckUpdateManager puts this
				// same package name into the request.
				String appPackage = getContext().getPackageName(); 
				openMarket(appPackage);

			}
		};
		
		setPositiveButton(R.string.update_app_button, positiveButton);		
		setNegativeButton(android.R.string.cancel, null);
	}

	
	private void openMarket(String appPackage) {
		Uri uri;
		// The market_app resource is a URI prefix, and appending the package name yields the store
		// link.
		uri = Uri.parse(getContext().getString(R.string.market_app) + appPackage);
		
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			getContext().startActivity(goToMarket);
		}
		catch (ActivityNotFoundException ex) {
			// If no installed app can open the link, a short toast replaces the crash that
			// startActivity would cause.
			Toast.makeText(getContext().getApplicationContext(), getContext().getString(R.string.error_market), Toast.LENGTH_SHORT).show();
		}
	}
}
