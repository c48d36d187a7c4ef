/*
 * Robolectric tests of the older account flow: sign-up, the password mail, log-in with a
 * remembered e-mail, sign-out, and the reading of the server's XML replies. start() makes the app
 * and a StubServer anew for each test. Each test then drives a task or activity and checks the
 * dialog, toast or LogInMemory values that follow, polling with Wait.until where the reply comes
 * back asynchronously.
 */
package heb.apps.oldserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import heb.apps.oldserver.connection.HebAppsResult;
import heb.apps.oldserver.connection.HebAppsXmlFix;
import heb.apps.oldserver.connection.HebAppsXmlParser;
import heb.apps.oldserver.signin.LogInActivity;
import heb.apps.oldserver.signin.LogInMemory;
import heb.apps.oldserver.signin.SendPasswordRequestTask;
import heb.apps.oldserver.signin.SignInRequestTask;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OldServerTest {

	StubServer stub;
	Activity activity;

	@Before
	public void start() throws Exception {
		activity = App.start();
		stub = StubServer.start();
	}

	/**
	 * Gives the empty string when the dialog has no message view, so a polled condition can
	 * compare it before the message exists.
	 */
	static String message(Dialog d) {
		TextView tv = (TextView) d.findViewById(android.R.id.message);
		return tv == null ? "" : tv.getText().toString();
	}

	@Test
	public void aNewUserIsAddedButAKnownEMailIsRefused() throws Exception {
		// A one-slot array lets the anonymous listener record that it ran, since a captured local
		// must be effectively final.
		final boolean[] finished = new boolean[1];
		SignInRequestTask.addUser(activity, "dan@example.org", "Kx9#mPq2", true, new SignInRequestTask.OnFinishListener() {
			public void onFinish() {
				finished[0] = true;
			}
		});
		Wait.until(() -> message(Dialogs.latest()).equals("You signed up"));
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(finished[0]);
		// Signing up also stores the password in LogInMemory and the account in the server's user
		// map.
		assertEquals("Kx9#mPq2", new LogInMemory(activity).getPassword());
		assertTrue(stub.users.containsKey("dan@example.org"));
		// A second sign-up with the same address must be refused with an already-signed-up
		// message.
		SignInRequestTask.addUser(activity, "dan@example.org", "other", false, null);
		Wait.until(() -> message(Dialogs.latest()).equals("The e-mail dan@example.org is already signed up"));
	}

	@Test
	public void thePasswordIsSentOnlyForAKnownEMail() throws Exception {
		stub.users.put("dan@example.org", new HashMap<String, String>());
		SendPasswordRequestTask.sendMailPassword(activity, "dan@example.org", "Kx9#mPq2");
		Wait.until(() -> "The e-mail was sent".equals(ShadowToast.getTextOfLatestToast()));
		SendPasswordRequestTask.sendMailPassword(activity, "ruth@example.org", "x");
		Wait.until(() -> message(Dialogs.latest()).equals("No user has the e-mail ruth@example.org"));
	}

	/**
	 * Stores the e-mail and the correct password first, so the log-in screen opens with the e-mail
	 * filled in; then types the given password, ticks remember-me and presses log-in.
	 */
	LogInActivity logIn(String password) {
		LogInMemory lim = new LogInMemory(activity);
		lim.setEmail("dan@example.org");
		lim.setPassword("Kx9#mPq2");
		LogInActivity lia = Robolectric.buildActivity(LogInActivity.class).setup().get();
		assertEquals("dan@example.org", ((TextView) lia.findViewById(R.id.textView_email)).getText().toString());
		((EditText) lia.findViewById(R.id.editText_password)).setText(password);
		lia.findViewById(R.id.checkBox_rememberMe).performClick();
		lia.findViewById(R.id.button_logIn).performClick();
		return lia;
	}

	@Test
	public void theStoredPasswordLogsInAndAWrongOneDoesNot() {
		// A wrong password shows an error and leaves the activity open; the right one finishes it
		// with logInResult true and keeps remember-me on.
		LogInActivity lia = logIn("wrong");
		assertEquals("Wrong password", message(Dialogs.latest()));
		assertFalse(lia.isFinishing());
		lia = logIn("Kx9#mPq2");
		assertTrue(lia.isFinishing());
		assertTrue(shadowOf(lia).getResultIntent().getBooleanExtra("logInResult", false));
		assertTrue(new LogInMemory(activity).isRememberData());
	}

	@Test
	public void signOutForgetsTheUserAndForgottenPasswordIsSent() throws Exception {
		stub.users.put("dan@example.org", new HashMap<String, String>());
		LogInActivity lia = logIn("wrong");
		// The address was added to the server's users above, so the forgotten-password request
		// succeeds once confirmed.
		lia.findViewById(R.id.textView_forgetPassword).performClick();
		Dialogs.click(Dialogs.latest(), DialogInterface.BUTTON_POSITIVE);
		Wait.until(() -> "The e-mail was sent".equals(ShadowToast.getTextOfLatestToast()));
		// Signing out clears the stored account and returns logInResult false.
		lia.onOptionsItemSelected(new RoboMenuItem(R.id.item_signOut));
		assertFalse(new LogInMemory(activity).isContainData());
		assertFalse(shadowOf(lia).getResultIntent().getBooleanExtra("logInResult", true));
	}

	/**
	 * Writes the reply to a temporary file as UTF-8, runs the XML fix on it, which must report
	 * success, then parses the file.
	 */
	static HebAppsResult read(String reply) throws Exception {
		File f = File.createTempFile("reply", ".xml");
		FileOutputStream out = new FileOutputStream(f);
		out.write(reply.getBytes("UTF-8"));
		out.close();
		assertTrue(HebAppsXmlFix.fixXmlFile(f));
		return new HebAppsXmlParser(f).getResult();
	}

	@Test
	public void theReplyIsCutToItsHebrewAppsElementThenReadAsResultOrError() throws Exception {
		// Text before and after the hebrew-apps element is cut away; a result element reads as ok,
		// an error element gives its message, and an unescaped ampersand yields neither.
		HebAppsResult ok = read("Notice: x\n<hebrew-apps><result>ok</result></hebrew-apps>\n<!-- served -->");
		assertTrue(ok.isResultOk());
		assertEquals("ok", ok.getResult().getTextContent());
		HebAppsResult error = read("<?xml version=\"1.0\"?><hebrew-apps><error>Unknown</error></hebrew-apps>");
		assertFalse(error.isResultOk());
		assertEquals("Unknown", error.getErrorMessage());
		HebAppsResult broken = read("<hebrew-apps><result>a & b</result></hebrew-apps>");
		assertFalse(broken.isResultOk() || broken.isContainErrorMessage());
	}
}
