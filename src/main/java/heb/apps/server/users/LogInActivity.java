/*
 * A screen where a user logs in with email and password, or recovers a forgotten password through
 * a security question. A log-in click first checks that both fields are non-blank. It then sends
 * the request through LogInTask, up to five times. On success it saves the user in UserMemory and
 * closes with RESULT_OK. finish() is overridden to ask for confirmation, so the screen actually
 * closes only through exit(), which sets the result code first. The app language is reapplied when
 * the screen is created and on configuration changes.
 */
package heb.apps.server.users;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.support.R;

public class LogInActivity extends AppCompatActivity {
	
	protected RelativeLayout rl_main;
	protected EditText et_email;
	protected EditText et_password;
	protected CheckBox cb_rememberMe;
	protected Button bt_logIn;
	protected TextView tv_forgetPassword;
	
	/**
	 * Counts requests actually sent, not failures. Clicks with invalid fields don't count.
	 */
	private static final int NUM_LOG_IN_REQUESTS = 5;
	
	private LangManager langManager;
	/**
	 * Kept only in this activity instance; it is not saved in the instance-state bundle.
	 */
	private int countRequests = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		langManager = new LangManager(this);
		// Runs before setContentView, so the layout and title below are loaded after
		// updateResources has applied its settings.
		langManager.updateResources();
		
		// Keeps the screen from turning off while this activity is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_log_in);
		setTitle(R.string.log_in);
		
		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		et_email = (EditText) findViewById(R.id.editText_email);
		et_password = (EditText) findViewById(R.id.editText_password);
		cb_rememberMe = (CheckBox) findViewById(R.id.checkBox_rememberMe);
		bt_logIn = (Button) findViewById(R.id.button_logIn);
		tv_forgetPassword = (TextView) findViewById(R.id.textView_forgetPassword);
		
		tv_forgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The server asks the e-mail's security question; the right answer restores the
				// password.
				final String email = et_email.getText().toString();
				// The final reference lets the OK button of the question dialog reuse this same
				// task for the second step.
				final RestorePasswordTask rpt = new RestorePasswordTask(LogInActivity.this);
				rpt.setOnRestorePasswordListener(new RestorePasswordTask.OnRestorePasswordListener() {
					@Override
					public void onSecurityQuestion(String securityQuestion) {
						final EditText et_answer = new EditText(LogInActivity.this);
						AlertDialog.Builder dialog = new AlertDialog.Builder(LogInActivity.this);
						dialog.setTitle(R.string.security_question);
						dialog.setMessage(securityQuestion);
						dialog.setView(et_answer);
						dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The second request carries the email read at the original click
								// and the answer just typed.
								rpt.sendRestorePasswordRequest(email, et_answer.getText().toString());
							}
						});
						dialog.setNegativeButton(android.R.string.cancel, null);
						dialog.create().show();
					}

					@Override
					public void onPasswordRestored(String message) {
						AlertDialog.Builder dialog = new AlertDialog.Builder(LogInActivity.this);
						dialog.setTitle(R.string.restore_password);
						dialog.setMessage(message);
						dialog.setPositiveButton(android.R.string.ok, null);
						dialog.create().show();
					}
				});
				// Flow: this request leads to onSecurityQuestion. The user then answers and
				// presses OK, which calls sendRestorePasswordRequest, and onPasswordRestored shows
				// the server's message.
				rpt.sendRequestSecurityQuestion(email);
			}
		});
		
		bt_logIn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// reached Maximum Requests Number - close the activity
				if (countRequests >= NUM_LOG_IN_REQUESTS) {
					showLimitRequestsDialog();
				}
				else {
					if (isCorrertData()) {
						LogInRequestData logInRequestData = buildLogInRequestData();
						sendLogInRequest(logInRequestData);
						// Incremented as soon as the request is sent, whatever the server later
						// answers.
						countRequests++;
					}
					else {
						String invalidDataMessage = getInvalidData();
						String errorMessage = getString(R.string.invalid_data) + "\n\n" + invalidDataMessage;
						ErrorDialog ed = new ErrorDialog(LogInActivity.this, errorMessage);
						ed.create().show();
					}
				}
			}
		});		
	}
	
	private void showLimitRequestsDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		dialog.setTitle(R.string.error);
		dialog.setMessage(R.string.log_in_limit_requests_error_message);
		dialog.setIcon(R.drawable.ic_action_cancel);
		
		// Dismissing the dialog by any means, OK or back, closes the activity with
		// RESULT_CANCELED.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// exit skips the confirmation that the overridden finish shows.
				exit(RESULT_CANCELED);
			}
		});
		dialog.setPositiveButton(android.R.string.ok, null);
		dialog.create().show();
	}
	
	
	private boolean isCorrertData() {
		
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		
		return isValidTextField(email) &&
			   isValidTextField(password);
	}
	
	
	/**
	 * Builds one bullet line per blank field. Example: email "  " with password "x" gives a single
	 * line for the email field.
	 */
	private String getInvalidData() {
		
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		
		StringBuilder InvalidDataLog = new StringBuilder();
		
		if (! isValidTextField(email)) {
			InvalidDataLog.append("\u2022 ");
			InvalidDataLog.append(getString(R.string.email));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.field_empty));
			InvalidDataLog.append("\n");
		}
		if (! isValidTextField(password)) {
			InvalidDataLog.append("\u2022 ");
			InvalidDataLog.append(getString(R.string.password));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.field_empty));
			InvalidDataLog.append("\n");
		}
	
		return InvalidDataLog.toString();
	}
	
	
	private static boolean isValidTextField(String text) {
		// Only spaces are removed: "   " is invalid, but a value of only tabs or newlines passes.
		return (text != null) && ( ! text.replace(" ", "").isEmpty());
	}
	

	private LogInRequestData buildLogInRequestData() {

		String emailAddress = et_email.getText().toString();
		String password = et_password.getText().toString();
		// The running app's package name is sent with the credentials.
		String appPackage = getPackageName();
		
		LogInRequestData logInRequestData = new LogInRequestData();
		
		logInRequestData.setEmailAddress(emailAddress);
		logInRequestData.setPassword(password);
		logInRequestData.setAppPackage(appPackage);
		
		return logInRequestData;
	}
	
	
	private void sendLogInRequest(LogInRequestData logInRequestData) {
		LogInTask logInTask = new LogInTask(this);
		logInTask.setOnLogInListener(new LogInTask.OnLogInListener() {
			
			@Override
			public void onLogInCompleted(LogInRequestData logInRequestData) {
				// The checkbox is read when the reply arrives, not when the button was pressed.
				boolean isRemembered = cb_rememberMe.isChecked();
				
				User user = new User();
				
				user.setEmailAddress(logInRequestData.getEmailAddress());
				// The password is stored as typed, not as anything returned by the server.
				user.setCurrentPassword(logInRequestData.getPassword());
				
				UserMemory userMemory = new UserMemory(getApplicationContext());
				userMemory.setRegister(true);
				userMemory.setRemember(isRemembered);
				userMemory.setUser(user);
				
				AlertDialog.Builder dialog = new AlertDialog.Builder(LogInActivity.this);
				
				dialog.setTitle(R.string.log_in);
				dialog.setMessage(R.string.log_in_succeeded_message);
				dialog.setIcon(R.drawable.ic_action_tick);
				
				// The result is delivered only after the user dismisses the success dialog.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						exit(RESULT_OK);
					}
				});
				dialog.setPositiveButton(android.R.string.ok, null);
				dialog.create().show();
			}
			
			// LogInTask's server task is set to show error dialogs, and LogInTask shows one itself
			// for rejected credentials.
			@Override
			public void onError(String errorMessage) {
			}
		});
		
		logInTask.sendLogInRequest(logInRequestData);
	}
	
	@Override
	public void finish() {
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		
		dialog.setTitle(R.string.exit);
		dialog.setMessage(R.string.exit_activity_message);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit(RESULT_CANCELED);
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.create().show();
	}
	
	protected void exit(int resultCode) {
		// setResult must come before super.finish for the calling activity to receive this code.
		setResult(resultCode);
		super.finish();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			case android.R.id.home:
				// The up arrow goes through the same exit confirmation as other finish() calls.
				finish();
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // need to run this code every time the language changes when the application run
        langManager.updateResources();
    }
}
