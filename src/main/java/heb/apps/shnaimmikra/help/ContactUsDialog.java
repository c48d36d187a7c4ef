/*
 * Shows an email dialog with a text field. Its send button stays disabled until the text holds
 * something other than spaces and newlines. Sending builds a mailto intent to the app's address
 * with the app name as subject. The body is the message, then the app version, the Android
 * release, the device model and the screen resolution. A chooser then lets the user pick the mail
 * app.
 */
package heb.apps.shnaimmikra.help;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import heb.apps.shnaimmikra.R;

public class ContactUsDialog extends AlertDialog {

    public ContactUsDialog(final Context context) {
        super(context);

        // Declared final so the send callback and the text watcher can both read the field.
        final EditText et_content = new EditText(context);
        et_content.setBackgroundColor(Color.WHITE);
        et_content.setTextColor(Color.BLACK);
        et_content.setMinLines(3);

        setTitle(context.getString(R.string.contact_us));
        setMessage(context.getString(R.string.content));
        setIcon(android.R.drawable.ic_dialog_email);
        setView(et_content);
        setButton(BUTTON_POSITIVE, context.getString(R.string.send_message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {

                // Checked again at send time. Only emptiness is tested here, because the watcher
                // already disables the button for blank text.
                if (et_content.getText().toString().length() > 0) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", context.getString(R.string.email_address), null));

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));

                    StringBuilder sb = new StringBuilder();
                    sb.append(et_content.getText().toString());
                    // Blank lines separate the user's message from the device details that follow
                    // it.
                    sb.append("\n\n\n\n");

                    PackageInfo pi;
                    // If the package info cannot be read, the version line is left out and the
                    // rest of the body is still built.
                    try {
                        pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        String currentVersionName = pi.versionName;
                        sb.append(context.getString(R.string.application_version) + ": ");
                        sb.append(currentVersionName);
                        sb.append("\n");
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    sb.append(context.getString(R.string.android_version) + ": ");
                    sb.append(Build.VERSION.RELEASE);
                    sb.append("\n");
                    sb.append(context.getString(R.string.model) + ": ");
                    sb.append(Build.MODEL);
                    sb.append("\n");
                    // Example: a display reporting 1080 by 1920 adds 1080*1920 followed by the
                    // pixels string.
                    sb.append(context.getString(R.string.resolution) + ": ");

                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics metrics = new DisplayMetrics();
                    display.getMetrics(metrics);
                    sb.append(metrics.widthPixels);
                    sb.append("*");
                    sb.append(metrics.heightPixels);
                    sb.append(" " + context.getString(R.string.pixels));

                    emailIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

                    // Only apps that handle mailto links appear in the chooser, and the user picks
                    // which one sends the message.
                    context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.send_message) + " " + context.getString(R.string.via)));
                }

            }
        });

        // The buttons can be fetched only after the dialog has been created, so the send button is
        // set up when the dialog is shown. It starts disabled because the field starts empty.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                final Button bt_positive = getButton(BUTTON_POSITIVE);
                bt_positive.setEnabled(false);

                et_content.addTextChangedListener(new TextWatcher() {


                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Runs after every edit and enables send only while checkCorrectMessage
                    // accepts the whole text.
                    public void afterTextChanged(Editable s) {
                        String message = et_content.getText().toString();

                        boolean check = checkCorrectMessage(message);
                        if (check) {
                            bt_positive.setEnabled(true);
                        } else {
                            bt_positive.setEnabled(false);
                        }
                    }
                });
            }
        });

    }

    /**
     * Rejects null and text made only of spaces and newlines; tabs and other whitespace count as
     * content. Example: a space, a newline and a space reduce to an empty string and are rejected,
     * while a space, the letter a and a space reduce to a and pass.
     */
    public boolean checkCorrectMessage(String message) {

        if (message == null || message.replace(" ", "").replace("\n", "").equals("")) {
            return false;
        }

        return true;
    }
}
