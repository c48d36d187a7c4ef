/*
 * Collects sign-up details (email, password with confirmation, name, and a security question
 * picked from a spinner or typed in), checks them locally, and sends them to the server through
 * AddUserTask. The button's click handler runs isCorrertData. If the check passes,
 * sendAddUserRequestTask builds a User. When the server accepts it, the user is saved to
 * UserMemory as registered, and the activity ends with RESULT_OK once the confirmation dialog
 * closes. If the check fails, getInvalidData lists every failing field in an ErrorDialog. Leaving
 * through finish() asks for confirmation first and ends with RESULT_CANCELED.
 */
package heb.apps.server.users;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import edu.vt.middleware.password.AlphabeticalSequenceRule;
import edu.vt.middleware.password.LengthRule;
import edu.vt.middleware.password.NumericalSequenceRule;
import edu.vt.middleware.password.Password;
import edu.vt.middleware.password.PasswordData;
import edu.vt.middleware.password.PasswordValidator;
import edu.vt.middleware.password.QwertySequenceRule;
import edu.vt.middleware.password.RepeatCharacterRegexRule;
import edu.vt.middleware.password.Rule;
import edu.vt.middleware.password.RuleResult;

import heb.apps.language.LangManager;
import heb.apps.server.util.ErrorDialog;
import heb.apps.support.R;
import heb.apps.util.HebrewChar;

import java.util.ArrayList;
import java.util.List;

public class SignInActivity extends AppCompatActivity {

	//Data
	private boolean	flagFirstTime;

	//Views
	protected RelativeLayout	rl_main;

	protected EditText	et_email;
	protected EditText	et_password;
	protected EditText	et_confirmPassword;
	protected EditText	et_name;
	protected EditText	et_securityAnswer;
	protected EditText	et_securityQuestion;

	/**
	 * The spinner's last entry acts as the custom-question option: picking it shows
	 * et_securityQuestion, and that field's visibility then decides which question text is
	 * validated and sent.
	 */
	protected Spinner	sp_securityQuestions;

	protected Button bt_signIn;

	private LangManager langManager;

	public SignInActivity() {
		flagFirstTime = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// LangManager is built and applied before the content view and title are loaded, and it is
		// applied again in onConfigurationChanged.
		langManager = new LangManager(this);
		langManager.updateResources();
		this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_sign_in);
		setTitle(R.string.sign_in);


		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);

		et_email = (EditText) findViewById(R.id.editText_email);
		et_password = (EditText) findViewById(R.id.editText_password);
		et_confirmPassword = (EditText) findViewById(R.id.editText_confirmPassword);
		et_name = (EditText) findViewById(R.id.editText_name);
		et_securityQuestion = (EditText) findViewById(R.id.editText_securityQuestion);
		et_securityAnswer = (EditText) findViewById(R.id.editText_securityAnswer);

		sp_securityQuestions = (Spinner) findViewById(R.id.spinner_securityQuestions);

		bt_signIn = (Button) findViewById(R.id.button_signIn);

		// getSecurityQuestion later casts the selected item view to TextView, so the root of the
		// spinner_textview layout must be a TextView.
		ArrayAdapter<CharSequence> adapterSecurityQuestions = ArrayAdapter.createFromResource(this, R.array.user_sign_in_security_questions, R.layout.spinner_textview);
		sp_securityQuestions.setAdapter(adapterSecurityQuestions);
		sp_securityQuestions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Position count-1 is the last entry; for example, with 5 entries, position 4
				// shows the typed-question field and focuses it.
				if (position == sp_securityQuestions.getCount() - 1) {
					et_securityQuestion.setVisibility(View.VISIBLE);
					et_securityQuestion.requestFocus();
				} else {
					// The flag is set in the constructor and cleared by the first callback that
					// lands on a non-last item, so that callback leaves the custom field and focus
					// untouched; each later pick of a predefined question hides the field and
					// moves focus to the answer.
					if (flagFirstTime) {
						flagFirstTime = false;
					} else {
						et_securityQuestion.setVisibility(View.GONE);
						et_securityAnswer.requestFocus();
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		bt_signIn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isCorrertData stops at the first failing check, but getInvalidData runs every
				// check, so the message lists all bad fields at once; both must test the same
				// conditions.
				if (isCorrertData()) {
					sendAddUserRequestTask();
				} else {
					String invalidDataMassage = getInvalidData();
					String errorMessage = getString(R.string.invalid_data) + "\n\n" + invalidDataMassage;
					ErrorDialog ed = new ErrorDialog(SignInActivity.this, errorMessage);
					ed.create().show();
				}
			}
		});
	}

	/**
	 * Reads the fields without checking them again, so it relies on the caller having passed
	 * isCorrertData first; the app's own package name is stored as the user's app packages.
	 */
	private void sendAddUserRequestTask() {

		String emailAddress = et_email.getText().toString();
		String password = et_password.getText().toString();
		String name = et_name.getText().toString();
		String securityQuestion = getSecurityQuestion();
		String securityAnswer = et_securityAnswer.getText().toString();

		User user = new User();
		user.setName(name);
		user.setEmailAddress(emailAddress);
		user.setCurrentPassword(password);
		user.setSecurityQuestion(securityQuestion);
		user.setSecurityAnswer(securityAnswer);
		user.setAppPackages(getPackageName());

		AddUserTask aut = new AddUserTask(this);
		// On success, the User handed to the callback is saved and the registered flag is set;
		// UserManager.startRequestConnect checks that flag, and handleActivityResult reads the
		// saved user back.
		aut.setOnAddUserListener(new AddUserTask.OnAddUserListener() {
			@Override
			public void onUserAddedSuccessfully(User user) {
				UserMemory userMemory = new UserMemory(getApplicationContext());
				userMemory.setRegister(true);
				userMemory.setUser(user);

				AlertDialog.Builder dialog = new AlertDialog.Builder(SignInActivity.this);
				dialog.setTitle(R.string.sign_in);
				dialog.setMessage(R.string.sign_in_succeeded_message);
				dialog.setIcon(R.drawable.ic_action_tick);
				// The OK button has no listener and only dismisses the dialog, which fires this
				// listener; any other dismissal also ends the activity with RESULT_OK through
				// exit, skipping the confirmation in finish().
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						exit(Activity.RESULT_OK);
					}
				});
				dialog.setPositiveButton(android.R.string.ok, null);

				dialog.create().show();
			}

			@Override
			public void onError(String errorMessage) {

			}
		});
		aut.sendAddUserRequest(user);
	}

	/**
	 * The custom field's visibility is the only record of whether a typed question is in use.
	 */
	private boolean isNeedSecurityQuestion() {
		return et_securityQuestion.getVisibility() == View.VISIBLE;
	}

	private String getSecurityQuestion() {
		String securityQuestion;
		if (isNeedSecurityQuestion()) {
			securityQuestion = et_securityQuestion.getText().toString();
		} else {
			// For a predefined question, the text is taken from the spinner's displayed item view,
			// not from the adapter.
			TextView textView = (TextView) sp_securityQuestions.getSelectedView();
			securityQuestion = textView.getText().toString();
		}
		return securityQuestion;
	}

	private boolean isCorrertData() {
		// get Data
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		String confirmPassword = et_confirmPassword.getText().toString();
		String name = et_name.getText().toString();
		String securityAnswer = et_securityAnswer.getText().toString();

		// The checks run in this order: email, password rules, confirmation match, name, custom
		// question when shown, then answer; && stops at the first false.
		return isValidEmail(email)
				&& isValidPassword(password)
				&& password.equals(confirmPassword)
				&& isValidTextField(name)
				&& isValidSecurityQuestion()
				&& isValidTextField(securityAnswer);
	}

	/**
	 * A hidden custom field counts as valid, because the question then comes from the spinner.
	 */
	private boolean isValidSecurityQuestion() {
		if (isNeedSecurityQuestion()) {
			// get security question
			String securityQuestion = et_securityQuestion.getText().toString();
			return isValidTextField(securityQuestion);
		} else {
			return true;
		}
	}

	private String getInvalidData() {
		// get Data
		String email = et_email.getText().toString();
		String password = et_password.getText().toString();
		String confirmPassword = et_confirmPassword.getText().toString();
		String name = et_name.getText().toString();
		String securityAnswer = et_securityAnswer.getText().toString();

		// Each failing check adds one line of the form "• <field label> <reason>" followed by a
		// newline.
		StringBuilder InvalidDataLog = new StringBuilder();

		if (!isValidEmail(email)) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.email));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_email));
			InvalidDataLog.append("\n");
		}

		if (!isValidPassword(password)) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.password));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_password));
			InvalidDataLog.append("\n");
		}

		// The rules and the match are reported separately, so a weak password typed the same way
		// twice yields only the password line.
		if (!password.equals(confirmPassword)) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.confirm_password));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.invalid_confirm_password));
			InvalidDataLog.append("\n");
		}

		if (!isValidTextField(name)) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.user_name));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.field_empty));
			InvalidDataLog.append("\n");
		}

		if (!isValidSecurityQuestion()) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.security_question));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.field_empty));
			InvalidDataLog.append("\n");
		}

		if (!isValidTextField(securityAnswer)) {
			InvalidDataLog.append("• ");
			InvalidDataLog.append(getString(R.string.security_answer));
			InvalidDataLog.append(" ");
			InvalidDataLog.append(getString(R.string.field_empty));
			InvalidDataLog.append("\n");
		}

		return InvalidDataLog.toString();
	}

	/**
	 * Only space characters are removed before the empty test, so "   " is rejected, while a
	 * string of tabs passes; null is rejected.
	 */
	private static boolean isValidTextField(String text) {
		return text != null && !text.replace(" ", "")
				.isEmpty();
	}

	private static boolean isValidEmail(String email) {
		String EMAIL_REGEX = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
		return email.matches(EMAIL_REGEX) && !HebrewChar.containHebrewChars(email);
	}

	private static boolean isValidPassword(String password) {

		// A password must be 7 to 25 characters long and must not contain a run of 5
		// alphabetically, numerically or keyboard-row consecutive characters, or one character
		// repeated 5 times in a row; false turns off wrap-around sequences. "abcde7xy" fails on
		// "abcde", and "sun11111x" fails on the repeats.
		LengthRule lengthRule = new LengthRule(7, 25);
		AlphabeticalSequenceRule alphaSeqRule = new AlphabeticalSequenceRule(5, false);
		NumericalSequenceRule numSeqRule = new NumericalSequenceRule(5, false);
		QwertySequenceRule qwertySeqRule = new QwertySequenceRule(5, false);
		RepeatCharacterRegexRule repeatRule = new RepeatCharacterRegexRule(5);

		List<Rule> ruleList = new ArrayList<>();
		ruleList.add(lengthRule);
		ruleList.add(alphaSeqRule);
		ruleList.add(numSeqRule);
		ruleList.add(qwertySeqRule);
		ruleList.add(repeatRule);

		// The validator is rebuilt on every call, and isValid is true only when every rule passes.
		PasswordValidator validator = new PasswordValidator(ruleList);

		PasswordData passwordData = new PasswordData(new Password(password));
		RuleResult result = validator.validate(passwordData);
		return result.isValid();

	}

	/**
	 * Every close routed through finish(), including the Up button below, shows this dialog; only
	 * OK continues, through exit, and Cancel keeps the activity open.
	 */
	@Override
	public void finish() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.exit);
		dialog.setMessage(R.string.exit_activity_message);
		dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				exit(Activity.RESULT_CANCELED);
			}
		});
		dialog.setNegativeButton(android.R.string.cancel, null);
		dialog.create()
		      .show();
	}

	/**
	 * setResult runs before super.finish so the caller's onActivityResult receives the code;
	 * calling super.finish directly bypasses the confirmation dialog.
	 */
	protected void exit(int resultCode) {
		setResult(resultCode);
		super.finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies LangManager's resources on each configuration change delivered to this
		// activity.
		langManager.updateResources();
	}
}
