/*
 * Downloads one server reply to a file and turns it into a callback. Either send method stores the
 * context, listener and dialog flag in fields, then starts a DownloadFileTask with this object as
 * its listener, which later calls onDownloadCompleted or onDownloadError. A completed file is
 * trimmed by HebAppsXmlFix and parsed by HebAppsXmlParser, and its result element or error message
 * goes to the listener, followed by an optional error dialog. Because the fields are overwritten
 * on every send, a second send on the same instance before the first reply arrives redirects the
 * first reply's callbacks too.
 */
package heb.apps.oldserver.connection;

import android.content.Context;
import android.util.Log;

import heb.apps.server.util.DownloadFileTask;
import heb.apps.support.R;

import java.io.File;

import org.w3c.dom.Element;

public class ServerRequestTask implements DownloadFileTask.OnDownloadListener
{
	private static final String TAG = "ServerRequestTask";
	
	private Context context;
	private	ResultListener rl;
	private boolean showErrorDialog;
	
	public interface ResultListener
	{
		public void onResult(Element result);
		public void onError(String errorMessage);
	}
	
	public void sendRequest(Context context, String urlPath, File file, boolean showErrorDialog, ResultListener rl)
	{
		this.context = context;
		this.showErrorDialog = showErrorDialog;
		this.rl = rl;
		
		DownloadFileTask dft = new DownloadFileTask();
		dft.startDownloadFile(urlPath, null, file, this);
	}
	
	public void sendRequestWithDialog(Context context,
									  String urlPath,
									  File file,
									  String dialogMessage,
									  boolean canCancel,
									  boolean showErrorDialog,
									  ResultListener rl)
	{
		this.context = context;
		this.showErrorDialog = showErrorDialog;
		this.rl = rl;

		DownloadFileTask dft = new DownloadFileTask();
		dft.startDownloadFileWithDialog(context, dialogMessage, canCancel, urlPath, null, file, this);
	}
	
	/**
	 * Shows nothing unless the caller asked for error dialogs; it relies on the context stored by
	 * a send method.
	 */
	private void showErrorDialog(String errorMessage)
	{
		if (showErrorDialog == true)
		{
			ErrorDialog ed = new ErrorDialog(context, errorMessage);
			ed.create().show();
		}
	}
	
	@Override
	public void onDownloadCompleted(File file)
	{
		Log.v(TAG, "connention to server is completed");
		
		boolean fixResult = HebAppsXmlFix.fixXmlFile(file);
		Log.v(TAG, "fix xml result: " + Boolean.toString(fixResult));
		
		if (fixResult == true)
		{
			HebAppsXmlParser haxp = new HebAppsXmlParser(file);
			HebAppsResult har = haxp.getResult();
			
			Log.v(TAG, "result ok: " + Boolean.toString(har.isResultOk()));
			
			if (har.isResultOk() == true)
			{
				Element resultElement = har.getResult();
				
				if (rl != null)
				{
					rl.onResult(resultElement);
				}
			}
			else
			{
				// A reply that trims but yields no result uses the server's message when there is
				// one, and otherwise the generic connection error text, as with a file that failed
				// to parse.
				String errorMessage = har.isContainErrorMessage() ? har.getErrorMessage() : context.getString(R.string.error_connection);
				
				Log.e(TAG, "server error message: " + errorMessage);
				
				if (rl != null)
				{
					rl.onError(errorMessage);
				}
				
				// The listener is told first, and it is told even when the dialog is suppressed.
				showErrorDialog(errorMessage);
			}
		}
		else
		{
			String em = context.getString(R.string.error_connection);
			
			if (rl != null)
			{
				rl.onError(em);
			}
			
			showErrorDialog(em);
		}
	}

	@Override
	public void onDownloadError(String errorMessage)
	{
		Log.e(TAG, "connention to server is failed");
		Log.e(TAG, errorMessage);
				
		// The downloader's own message is only logged; the listener and dialog get the generic
		// connection error text.
		String em = context.getString(R.string.error_connection);
		
		if (rl != null)
		{
			rl.onError(em);
		}
		
		showErrorDialog(em);
	}
}
