/*
 * Builder for a simple error alert: the fixed error title and cancel icon, the given message, and
 * an OK button whose null listener only dismisses the dialog.
 */
package heb.apps.server.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

public class ErrorDialog extends AlertDialog.Builder {

    public ErrorDialog(Context context, String errorMessage) {
        super(context);
        setTitle(R.string.error);
        setIcon(R.drawable.ic_action_cancel);
        setMessage(errorMessage);
        setPositiveButton(android.R.string.ok, null);
    }
}
