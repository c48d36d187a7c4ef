/*
 * Asks for the password of the account stored in LogInMemory and returns the outcome to the
 * caller. The email is shown from memory; a click on log in compares the typed password with the
 * stored one, optionally marks the data as remembered, and finishes with success, while a mismatch
 * shows an error dialog. The forget-password link asks for confirmation and then mails the stored
 * password through SendPasswordRequestTask. The options menu can wipe the stored account and sign
 * out.
 */
package heb.apps.oldserver.signin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.support.R;

public class LogInActivity extends AppCompatActivity implements LogInEvents
{
    public static final String EXTRA_LOG_IN_RESULT = "logInResult";

    protected LogInMemory lim;
    protected RelativeLayout rl_main;
    protected TextView tv_email;
    protected EditText et_password;
    protected CheckBox cb_rememberMe;
    protected Button bt_logIn;
    protected TextView tv_forgetPassword;
    /**
     * Stays false unless the password matched, so sign-out, home and a plain back press all report
     * false.
     */
    protected boolean logInResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_log_in);

        rl_main = (RelativeLayout)findViewById(R.id.relativeLayout_main);
        tv_email = (TextView)findViewById(R.id.textView_email);
        et_password = (EditText)findViewById(R.id.editText_password);
        cb_rememberMe = (CheckBox)findViewById(R.id.checkBox_rememberMe);
        bt_logIn = (Button)findViewById(R.id.button_logIn);
        tv_forgetPassword = (TextView)findViewById(R.id.textView_forgetPassword);

        // Created before the listeners below, which read it on every click.
        lim = new LogInMemory(this);

        tv_email.setText(lim.getEmail());
        bt_logIn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String savePassword = lim.getPassword();
                String password = et_password.getText().toString();

                // Exact, case-sensitive comparison of the typed text with the stored password.
                if (savePassword.equals(password) == true)
                {
                    // An unchecked box leaves the stored remember flag as it was; it is never
                    // cleared here.
                    if (cb_rememberMe.isChecked() == true)
                    {
                        lim.setRememberData(true);
                    }

                    // Set before finish because finish copies it into the result intent.
                    logInResult = true;
                    finish();
                }
                else
                {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(LogInActivity.this);

                    dialog.setTitle(R.string.error);
                    dialog.setMessage(R.string.worng_password);
                    dialog.setIcon(R.drawable.ic_action_cancel);
                    dialog.setPositiveButton(android.R.string.ok, null);
                    dialog.create().show();
                }
            }
        });

        tv_forgetPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(LogInActivity.this);

                dialog.setTitle(R.string.forget_password);
                dialog.setMessage(R.string.forget_password_message);
                dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The address comes from the label, which holds the stored email loaded in
                        // onCreate.
                        String email = tv_email.getText().toString();
                        String savePassword = lim.getPassword();

                        SendPasswordRequestTask.sendMailPassword(LogInActivity.this, email, savePassword);
                    }
                });
                dialog.setNegativeButton(android.R.string.cancel, null);
                dialog.create().show();
            }
        });
    }

    @Override
    public void finish()
    {
        Intent resultIntent = new Intent();
        // RESULT_OK is set on every path, including the default back handling, which also calls
        // finish, so callers must read this boolean extra to learn whether login succeeded.
        resultIntent.putExtra(EXTRA_LOG_IN_RESULT, logInResult);
        setResult(RESULT_OK, resultIntent);

        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.log_in, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean handled = true;

        int itemId = item.getItemId();

        // Sign-out wipes all stored login data, runs the onUserSignOut hook and then finishes with
        // a false result.
        if (itemId == R.id.item_signOut)
        {
            lim.clearAllData();
            onUserSignOut();
            finish();
        }
        else if (itemId == android.R.id.home)
        {
            finish();
        }
        else
        {
            // Any other item goes to the default handling, whose return value is passed on.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Empty hook; a subclass can override it to react after the stored data is cleared and before
     * the activity finishes.
     */
    @Override
    public void onUserSignOut()
    {

    }
}
