/*
 * Builds an alert with the shared error title and cancel icon, the given message and an OK button
 * that only closes it.
 */
package heb.apps.oldserver.connection;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

public class ErrorDialog extends AlertDialog.Builder
{
	public ErrorDialog(Context context, String errorMessage)
	{
		super(context);
		
		this.setTitle(R.string.error);
		this.setIcon(R.drawable.ic_action_cancel);
		this.setMessage(errorMessage);
		this.setPositiveButton(android.R.string.ok, null);
	}
}
