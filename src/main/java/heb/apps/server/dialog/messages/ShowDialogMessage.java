/*
 * Builds a dialog that shows a message's text with two buttons. The message's button opens its
 * link in a viewing activity, and cancel simply closes the dialog.
 */
package heb.apps.server.dialog.messages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class ShowDialogMessage extends AlertDialog.Builder
{
	public ShowDialogMessage(Context context, final DialogMessage dialogMessage)
	{
		super(context);
		// Only the buttons can close the dialog.
		setCancelable(false);

		setMessage(dialogMessage.getMessageText());
		setPositiveButton(dialogMessage.getButtonText(), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				openLink(dialogMessage.getLink());
			}
		});

		// A null listener means cancel just closes the dialog.
		setNegativeButton(android.R.string.cancel, null);
	}

	private void openLink(String link)
	{
		try
		{
			// A bad link or no activity to open it throws here; the error is printed and the tap
			// does nothing.
			Uri uri = Uri.parse(link);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
