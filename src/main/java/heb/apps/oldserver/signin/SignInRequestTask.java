/*
 * Registers an account with the server and, once the server returns a result, stores the email and
 * password locally and confirms with a dialog. The request carries the email, password, this app's
 * package name and the update preference, and it runs behind a progress dialog that cannot be
 * cancelled. Dismissing the success dialog calls the optional finish listener. On error nothing is
 * stored and the listener is not called, so the error dialog from ServerRequestTask is the only
 * feedback.
 */
package heb.apps.oldserver.signin;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import heb.apps.oldserver.connection.HebAppsRequestTask;
import heb.apps.oldserver.connection.ServerRequestTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SignInRequestTask
{
    private static final String CACHE_FILE_NAME = "add_user.xml";

    public static void addUser(final Activity activity, final String email, final String password, boolean sendUpdates, final OnFinishListener onFinishListener)
    {
        String application = activity.getPackageName();
        // Sent as the text "true" or "false".
        String sendUpdatesStr = Boolean.toString(sendUpdates);

        List<KeyValue<String, String>> params = new ArrayList<>();
        params.add(new KeyValue<String, String>("mail", email));
        params.add(new KeyValue<String, String>("password", password));
        params.add(new KeyValue<String, String>("application", application));
        params.add(new KeyValue<String, String>("send_updates", sendUpdatesStr));

        String urlData = UrlParamsBulider.buildUrlParametersGetMethod(params);
        String urlFile = ServerInfo.URL_FILE_ADD_USER + urlData;

        String dialogMessage = activity.getString(R.string.sign_in_now);

        HebAppsRequestTask hart = new HebAppsRequestTask();
        hart.sendRequestWithDialog(activity, urlFile, CACHE_FILE_NAME, dialogMessage, false, true, new ServerRequestTask.ResultListener()
        {
            @Override
            public void onResult(Element result)
            {
                LogInMemory lim = new LogInMemory(activity.getApplicationContext());
                lim.setEmail(email);
                lim.setPassword(password);
                // A new account starts as not remembered, so the flag is set only when remember me
                // is ticked in LogInActivity.
                lim.setRememberData(false);

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(R.string.sign_in);
                dialog.setMessage(R.string.sign_in_succeeded_message);
                dialog.setIcon(R.drawable.ic_action_tick);
                dialog.setPositiveButton(android.R.string.ok, null);

                // Hooked to dismiss rather than the OK click, so closing the dialog with back or
                // an outside touch also reports the finish.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialog)
                    {
                        if (onFinishListener != null)
                        {
                            onFinishListener.onFinish();
                        }
                    }
                });

                dialog.create().show();
            }

            @Override
            public void onError(String errorMessage)
            {

            }
        });
    }

    /**
     * Notified once, when the sign-in success dialog is dismissed.
     */
    public interface OnFinishListener
    {
        void onFinish();
    }
}
