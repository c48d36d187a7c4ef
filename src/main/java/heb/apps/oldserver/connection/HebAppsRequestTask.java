/*
 * Adapts ServerRequestTask to the Hebrew apps server: callers give a script path relative to
 * SERVER_URL and a bare cache file name, and these become a full URL and a file in the shared
 * cache folder before the parent downloads and parses the reply.
 */
package heb.apps.oldserver.connection;

import android.content.Context;

import java.io.File;

public class HebAppsRequestTask extends ServerRequestTask
{
	public void sendRequest(Context context, String urlHebAppsFile, String fileName, boolean showErrorDialog, ResultListener rl)
	{
		// Plain concatenation; the default base URL ends with a slash, so the relative path should
		// not start with one.
		String urlSpec = HebAppsServerInfo.SERVER_URL + urlHebAppsFile;
		File cacheFile = HebAppsCacheDir.getFile(context, fileName);
		
		super.sendRequest(context, urlSpec, cacheFile, showErrorDialog, rl);
	}

	public void sendRequestWithDialog(Context context,
									  String urlHebAppsFile,
									  String fileName,
									  String dialogMessage,
									  boolean canCancel,
									  boolean showErrorDialog,
									  ResultListener rl)
	{
		String urlSpec = HebAppsServerInfo.SERVER_URL + urlHebAppsFile;
		File cacheFile = HebAppsCacheDir.getFile(context, fileName);

		super.sendRequestWithDialog(context, urlSpec, cacheFile, dialogMessage, canCancel, showErrorDialog, rl);
	}
}
