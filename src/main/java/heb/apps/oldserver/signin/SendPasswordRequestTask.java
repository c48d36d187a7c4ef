/*
 * Asks the server to mail the stored password to the given address, with a cancelable progress
 * dialog while the request runs and a long toast when the server returns a result.
 */
package heb.apps.oldserver.signin;

import android.app.Activity;
import android.widget.Toast;

import heb.apps.oldserver.connection.HebAppsRequestTask;
import heb.apps.oldserver.connection.ServerRequestTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.support.R;
import heb.apps.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class SendPasswordRequestTask
{
    private static final String CACHE_FILE_NAME = "send_password.xml";

    public static void sendMailPassword(final Activity activity, String email, String password)
    {
        List<KeyValue<String, String>> params = new ArrayList<>();
        params.add(new KeyValue<String, String>("mail", email));
        params.add(new KeyValue<String, String>("password", password));

        String urlData = UrlParamsBulider.buildUrlParametersGetMethod(params);
        // The encoded parameters follow the script path directly, so they form its query part.
        String urlFile = ServerInfo.URL_FILE_SEND_PASSWORD + urlData;

        String dialogMessage = activity.getString(R.string.sending_password);

        HebAppsRequestTask hart = new HebAppsRequestTask();
        // The two true flags make the progress dialog cancelable and let ServerRequestTask show
        // its own error dialog on failure.
        hart.sendRequestWithDialog(activity, urlFile, CACHE_FILE_NAME, dialogMessage, true, true, new ServerRequestTask.ResultListener()
        {
            @Override
            public void onResult(Element result)
            {
                String text = activity.getString(R.string.email_send_succeeded);
                Toast.makeText(activity.getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String errorMessage)
            {

            }
        });
    }
}
