/*
 * Robolectric tests of UserManager's connect prompt, the sign-up and log-in screens, their field
 * checks, the try limit and the security-question recovery, all against the StubServer's user map.
 * start() builds the manager with 1 and 2, the codes later passed to handleActivityResult after
 * log-in and sign-up, and collects each connected user in a list. The prompt's positive button
 * opens log-in and its negative button sign-up; a screen's OK result reaches the manager only when
 * the test hands it on.
 */
package heb.apps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import heb.apps.server.users.LogInActivity;
import heb.apps.server.users.SignInActivity;
import heb.apps.server.users.User;
import heb.apps.server.users.UserManager;
import heb.apps.server.users.UserMemory;
import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.Wait;
import heb.apps.stub.StubServer;
import heb.apps.support.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

	StubServer stub;
	Activity host;
	UserManager um;
	List<User> connected = new ArrayList<User>();

	@Before
	public void start() throws Exception {
		stub = StubServer.start();
		host = App.start();
		um = new UserManager(host, 1, 2);
		// Each connection appends the user, so tests read the first entry.
		um.setOnUserConnectListener(new UserManager.OnUserConnectListener() {
			public void onUserConnected(User user) {
				connected.add(user);
			}
		});
	}

	/**
	 * Empty when the latest dialog has no message view, so contains checks can run on any dialog.
	 */
	static String message(Dialog d) {
		TextView tv = (TextView) d.findViewById(android.R.id.message);
		return tv == null ? "" : tv.getText().toString();
	}

	static void waitForMessage(final String text) throws Exception {
		Wait.until(() -> message(Dialogs.latest()).contains(text));
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Puts a user straight into the server's map with a fixed security question and the given
	 * password and answer.
	 */
	void addUser(String email, String password, String answer) {
		Map<String, String> user = new HashMap<String, String>();
		user.put("password", password);
		user.put("security_question", "Your first school?");
		user.put("security_answer", answer);
		stub.users.put(email, user);
	}

	<T extends Activity> T startFromDialog(Class<T> type, int button) throws Exception {
		// Shows the connect prompt, presses the given button, and builds the activity from the
		// intent it started for a result.
		um.startRequestConnect("Connect to keep your dedications");
		Dialogs.click(Dialogs.latest(), button);
		Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void aRememberedUserConnectsAtOnce() {
		// With register and remember both set in UserMemory, the listener gets the stored user
		// synchronously.
		User user = new User();
		user.setEmailAddress("dan@example.org");
		UserMemory memory = new UserMemory(host);
		memory.setRegister(true);
		memory.setRemember(true);
		memory.setUser(user);
		um.startRequestConnect("Connect");
		assertEquals("dan@example.org", connected.get(0).getEmailAddress());
	}

	/**
	 * Fills every sign-up field with valid values; tests then overwrite single fields.
	 */
	SignInActivity fillSignUp(String email) throws Exception {
		SignInActivity sia = startFromDialog(SignInActivity.class, DialogInterface.BUTTON_NEGATIVE);
		type(sia, R.id.editText_email, email);
		type(sia, R.id.editText_password, "Kx9#mPq2");
		type(sia, R.id.editText_confirmPassword, "Kx9#mPq2");
		type(sia, R.id.editText_name, "Dan");
		type(sia, R.id.editText_securityAnswer, "Alon");
		return sia;
	}

	@Test
	public void aNewUserSignsUpAndConnectsButNotTwice() throws Exception {
		SignInActivity sia = fillSignUp("dan@example.org");
		sia.findViewById(R.id.button_signIn).performClick();
		waitForMessage("You signed up");
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(sia).getResultCode());
		// Code 2 is the sign-up screen's, as set up in start().
		um.handleActivityResult(2, Activity.RESULT_OK, null);
		assertEquals("dan@example.org", connected.get(0).getEmailAddress());
		// The server received the security question left at its default choice.
		assertEquals("Your first school?", stub.users.get("dan@example.org").get("security_question"));
		// A second sign-up with the same address is refused.
		fillSignUp("dan@example.org").findViewById(R.id.button_signIn).performClick();
		waitForMessage("already signed up");
	}

	@Test
	public void logInWithTheRightPasswordOnly() throws Exception {
		addUser("ruth@example.org", "Kx9#mPq2", "Alon");
		LogInActivity lia = startFromDialog(LogInActivity.class, DialogInterface.BUTTON_POSITIVE);
		type(lia, R.id.editText_email, "ruth@example.org");
		// A wrong password gives an error dialog and leaves the screen open for a retry.
		type(lia, R.id.editText_password, "wrong");
		lia.findViewById(R.id.button_logIn).performClick();
		waitForMessage("Wrong e-mail or password");
		type(lia, R.id.editText_password, "Kx9#mPq2");
		lia.findViewById(R.id.button_logIn).performClick();
		waitForMessage("You logged in");
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Activity.RESULT_OK, shadowOf(lia).getResultCode());
		um.handleActivityResult(1, Activity.RESULT_OK, null);
		assertEquals("ruth@example.org", connected.get(0).getEmailAddress());
	}

	@Test
	public void aLogInWithEmptyFieldsIsRefusedAndTriesAreLimited() throws Exception {
		LogInActivity lia = startFromDialog(LogInActivity.class, DialogInterface.BUTTON_POSITIVE);
		// With both fields empty the message starts with Invalid data.
		lia.findViewById(R.id.button_logIn).performClick();
		assertTrue(message(Dialogs.latest()).startsWith("Invalid data"));
		type(lia, R.id.editText_email, "x@example.org");
		type(lia, R.id.editText_password, "p");
		// Five failed tries are allowed; the sixth press shows Too many tries with no wait, and
		// its OK closes the log-in screen.
		for (int i = 0; i < 5; i++) {
			lia.findViewById(R.id.button_logIn).performClick();
			waitForMessage("Wrong e-mail or password");
			Dialogs.latest().dismiss();
		}
		lia.findViewById(R.id.button_logIn).performClick();
		assertEquals("Too many tries", message(Dialogs.latest()));
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(lia.isFinishing());
	}

	/**
	 * Types the address, opens the forgotten-password flow, waits for the stored question to
	 * appear, and answers it in the dialog's input.
	 */
	void forgotPassword(String answer) throws Exception {
		LogInActivity lia = startFromDialog(LogInActivity.class, DialogInterface.BUTTON_POSITIVE);
		type(lia, R.id.editText_email, "ruth@example.org");
		lia.findViewById(R.id.textView_forgetPassword).performClick();
		waitForMessage("Your first school?");
		Dialogs.type(Dialogs.latest(), answer);
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void theRightAnswerRestoresTheForgottenPassword() throws Exception {
		addUser("ruth@example.org", "Kx9#mPq2", "Alon");
		forgotPassword("Alon");
		// The right answer sends the password to the address; a wrong one is refused.
		waitForMessage("The password was sent to ruth@example.org");
		forgotPassword("Other");
		waitForMessage("Wrong answer");
	}

	@Test
	public void eachSignUpFieldIsChecked() throws Exception {
		// Four faults at once: non-ASCII letters in the address, a password the check rejects, a
		// confirmation that no longer matches, and a blank name; all four show in one message and
		// nothing reaches the server.
		SignInActivity sia = fillSignUp("דן@example.org");
		type(sia, R.id.editText_password, "abcdefgh");
		type(sia, R.id.editText_name, " ");
		sia.findViewById(R.id.button_signIn).performClick();
		String m = message(Dialogs.latest());
		assertTrue(m, m.contains("E-mail is not a valid address") && m.contains("Password needs 7 to 25")
				&& m.contains("Confirm password differs") && m.contains("User name is empty"));
		assertTrue(stub.users.isEmpty());
	}

	@Test
	public void theFreeQuestionShowsOnlyForTheLastEntry() throws Exception {
		SignInActivity sia = fillSignUp("dan@example.org");
		Spinner sp = (Spinner) sia.findViewById(R.id.spinner_securityQuestions);
		View question = sia.findViewById(R.id.editText_securityQuestion);
		assertEquals(View.GONE, question.getVisibility());
		// Position 2 shows the free-text question field and position 1 hides it again; Wait.idle
		// lets the selection callback run.
		sp.setSelection(2);
		Wait.idle();
		assertEquals(View.VISIBLE, question.getVisibility());
		sp.setSelection(1);
		Wait.idle();
		assertEquals(View.GONE, question.getVisibility());
	}
}
