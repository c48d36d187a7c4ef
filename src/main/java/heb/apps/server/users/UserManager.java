/*
 * Decides how the host activity gets a connected user. If UserMemory reports a user who is both
 * registered and remembered, the listener gets that user at once; otherwise a dialog offers
 * log-in, sign-up or cancel, and the chosen screen is started for a result. The host must pass its
 * onActivityResult calls to handleActivityResult. On RESULT_OK, that method reads the user back
 * from UserMemory, so it relies on the launched activity having stored it.
 */
package heb.apps.server.users;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import heb.apps.support.R;

public class UserManager {

	private Activity                activity;
	private UserMemory              userMemory;
	private int                     logInRequestCode;
	private int                     signInRequestCode;
	private OnUserConnectListener   onUserConnectListener;
	/**
	 * The defaults are LogInActivity and SignInActivity; the setters accept subclasses, which are
	 * then launched instead.
	 */
	private Class<? extends LogInActivity>  logInActivityClass;
	private Class<? extends SignInActivity> signInActivityClass;

	public UserManager(Activity activity, int logInRequestCode, int signInRequestCode) {
		// init fields
		userMemory = null;

		this.logInRequestCode = -1;
		this.signInRequestCode = -1;

		onUserConnectListener = null;
		logInActivityClass = LogInActivity.class;
		signInActivityClass = SignInActivity.class;

		// init data
		this.activity = activity;
		this.logInRequestCode = logInRequestCode;
		this.signInRequestCode = signInRequestCode;

		userMemory = new UserMemory(activity);
	}

	private void showUserConnectMessage(String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setMessage(message);
		// Log-in uses the positive button and sign-up the negative one, and each passes its own
		// request code so the result can be matched later.
		dialog.setPositiveButton(R.string.log_in, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity, logInActivityClass);
				activity.startActivityForResult(intent, logInRequestCode);
			}
		});
		dialog.setNegativeButton(R.string.sign_in, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(activity, signInActivityClass);
				activity.startActivityForResult(intent, signInRequestCode);
			}
		});
		dialog.setNeutralButton(android.R.string.cancel, null);
		dialog.create()
		      .show();
	}

	public void startRequestConnect(String message) {
		if (userMemory.isRegistered()) {
			// A registered user who is not remembered still sees the dialog, just like an
			// unregistered one.
			if (userMemory.isRemembered()) {
				if (onUserConnectListener != null) {
					onUserConnectListener.onUserConnected(userMemory.getUser());
				}
			} else {
				showUserConnectMessage(message);
			}
		} else {
			showUserConnectMessage(message);
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes are ignored, and so are non-OK results, such as
		// RESULT_CANCELED from SignInActivity's exit dialog.
		if (requestCode == signInRequestCode || requestCode == logInRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				if (onUserConnectListener != null) {
					onUserConnectListener.onUserConnected(userMemory.getUser());
				}
			}
		}
	}

	public void setLogInActivityClass(Class<? extends LogInActivity> logInActivityClass) {
		this.logInActivityClass = logInActivityClass;
	}

	public void setSignInActivityClass(Class<? extends SignInActivity> signInActivityClass) {
		this.signInActivityClass = signInActivityClass;
	}

	public void setOnUserConnectListener(OnUserConnectListener onUserConnectListener) {
		this.onUserConnectListener = onUserConnectListener;
	}

	public interface OnUserConnectListener {

		void onUserConnected(User user);
	}
}
