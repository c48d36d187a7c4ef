/*
 * Robolectric tests of the server features: the connection check, the rotating message banner and
 * its cache, one-time dialog messages, the update check with its pause, and form encoding of
 * request parameters. start() makes a StubServer and the app for each test; the test seeds the
 * server's maps, drives a manager or task, and waits with Wait.until for its listener, whose
 * result the helpers collect in a list or one-slot array.
 */
package heb.apps.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import heb.apps.server.dialog.messages.DialogMessage;
import heb.apps.server.dialog.messages.DialogMessagesHistoryMemory;
import heb.apps.server.dialog.messages.DialogMessagesManager;
import heb.apps.server.messages.Message;
import heb.apps.server.messages.MessagesManager;
import heb.apps.server.messages.MessagesView;
import heb.apps.server.updates.CheckUpdateManager;
import heb.apps.server.updates.ResultUpdateInfo;
import heb.apps.server.util.CheckConnectionTask;
import heb.apps.server.util.UrlParamsBulider;
import heb.apps.shnaimmikra.App;
import heb.apps.shnaimmikra.Dialogs;
import heb.apps.shnaimmikra.Wait;
import heb.apps.stub.StubServer;
import heb.apps.util.KeyValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

	StubServer stub;
	Activity activity;

	@Before
	public void start() throws Exception {
		stub = StubServer.start();
		activity = App.start();
	}

	/**
	 * Builds a map from alternating keys and values, keeping their order: item("id", 1, "text",
	 * "First") gives {id=1, text=First}. An odd count throws ArrayIndexOutOfBoundsException at the
	 * last key, and a non-String key throws ClassCastException.
	 */
	static Map<String, Object> item(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	/**
	 * Returns "ok" on success or the server's error text; the slot stays null until one of the two
	 * callbacks runs.
	 */
	String checkConnection() throws Exception {
		final String[] result = new String[1];
		CheckConnectionTask cct = new CheckConnectionTask(activity);
		cct.setOnGetResultListener(new CheckConnectionTask.OnGetResultListener() {
			public void onResultOk() {
				result[0] = "ok";
			}
			public void onError(String errorMessage) {
				result[0] = errorMessage;
			}
		});
		cct.sendRequest();
		Wait.until(() -> result[0] != null);
		return result[0];
	}

	@Test
	public void connectionIsOkOrGivesTheServersError() throws Exception {
		assertEquals("ok", checkConnection());
		// When the server reports maintenance, its message comes back as the error and is also
		// shown in a dialog.
		stub.maintenanceMessage = "Back soon";
		assertEquals("Back soon", checkConnection());
		assertEquals("Back soon", ((TextView) Dialogs.latest().findViewById(android.R.id.message)).getText().toString());
	}

	ArrayList<Message> loadMessages() throws Exception {
		final List<ArrayList<Message>> result = new ArrayList<ArrayList<Message>>();
		MessagesManager mm = new MessagesManager(activity);
		mm.setOnLoadMessagesListener(new MessagesManager.OnLoadMessagesListener() {
			public void onMessagesLoaded(ArrayList<Message> messages) {
				result.add(messages);
			}
		});
		mm.startLoadMessages();
		Wait.until(() -> !result.isEmpty());
		return result.get(0);
	}

	@Test
	public void messagesShowInTurnAndTheCacheServesAWeek() throws Exception {
		// Two messages for this package; the first has a link, the second an empty one.
		stub.messages.put("heb.apps.shnaimmikra", Arrays.asList(
				item("id", 1, "date", "01/12/2026 10:00:00", "appPackage", "heb.apps.shnaimmikra", "text", "First", "link", "https://example.org/a", "textColor", "#FF0000", "textClickedColor", "#00FF00"),
				item("id", 2, "date", "02/12/2026 10:00:00", "appPackage", "heb.apps.shnaimmikra", "text", "Second", "link", "", "textColor", "#0000FF", "textClickedColor", "#000000")));
		MessagesView mv = new MessagesView(activity);
		mv.loadMessages(loadMessages());
		Wait.idle();
		assertEquals("First", mv.getText().toString());
		// Clicking the banner opens the current message's link.
		mv.performClick();
		assertEquals("https://example.org/a", shadowOf(activity).getNextStartedActivity().getDataString());
		// Advancing the main looper 8 seconds switches the banner to the next message, so the
		// rotation period is at most that long.
		ShadowLooper.idleMainLooper(8, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("Second", mv.getText().toString());
		// With the server's messages cleared, two still load, so they come from what the first
		// load kept.
		stub.messages.clear();
		assertEquals(2, loadMessages().size());
	}

	DialogMessage loadDialogMessage(DialogMessagesManager dmm) throws Exception {
		final List<DialogMessage> result = new ArrayList<DialogMessage>();
		dmm.setOnLoadMessagesListener(new DialogMessagesManager.OnLoadDialogMessageListener() {
			public void onDialogMessageLoaded(DialogMessage dialogMessage) {
				result.add(dialogMessage);
			}
		});
		dmm.startLoadDialogMessages();
		Wait.until(() -> !result.isEmpty());
		return result.get(0);
	}

	@Test
	public void aDialogMessageIsShownOnce() throws Exception {
		// Two dialog messages; id 7 is expected first.
		stub.dialogMessages.put("heb.apps.shnaimmikra", Arrays.asList(
				item("id", 7, "date", "01/12/2026 10:00:00", "app_package", "heb.apps.shnaimmikra", "message", "New perushim", "link", "https://example.org/n", "button_text", "Open"),
				item("id", 8, "date", "02/12/2026 10:00:00", "app_package", "heb.apps.shnaimmikra", "message", "Other news", "link", "https://example.org/o", "button_text", "See")));
		DialogMessagesManager dmm = new DialogMessagesManager(activity);
		DialogMessage dm = loadDialogMessage(dmm);
		assertEquals(7, dm.getId());
		dmm.showDialogMessage(dm);
		Dialog d = Dialogs.latest();
		assertEquals("Open", ((TextView) Dialogs.button(d, DialogInterface.BUTTON_POSITIVE)).getText().toString());
		// The positive button shows the message's button text and opens its link; afterwards a
		// fresh manager gets id 8 and the history holds one id, so a shown message is not offered
		// again.
		Dialogs.click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://example.org/n", shadowOf(activity).getNextStartedActivity().getDataString());
		assertEquals(8, loadDialogMessage(new DialogMessagesManager(activity)).getId());
		assertEquals(1, new DialogMessagesHistoryMemory(activity).getDialogMessagesIds().length);
	}

	ResultUpdateInfo checkUpdate(CheckUpdateManager cum) throws Exception {
		final List<ResultUpdateInfo> result = new ArrayList<ResultUpdateInfo>();
		cum.setOnNeedUpdateListener(new CheckUpdateManager.OnNeedUpdateListener() {
			public void onResultUpdateInfo(ResultUpdateInfo resultUpdateInfo) {
				result.add(resultUpdateInfo);
			}
		});
		// The listener gets the update info whether or not an update is needed.
		cum.startCheckUpdate("Shnayim Mikra");
		Wait.until(() -> !result.isEmpty());
		return result.get(0);
	}

	@Test
	public void aNewerVersionIsOfferedThenNotAskedAgainForAWeek() throws Exception {
		// The server offers 1.2 while the running app is 1.0, per the dialog text checked below.
		stub.versions.put("heb.apps.shnaimmikra", "1.2");
		CheckUpdateManager cum = new CheckUpdateManager(activity);
		ResultUpdateInfo rui = checkUpdate(cum);
		assertTrue(rui.isNeedUpdate());
		assertEquals("1.2", rui.getAppVersion());
		cum.showUpdateDialog(rui);
		Dialog d = Dialogs.latest();
		String message = ((TextView) d.findViewById(android.R.id.message)).getText().toString();
		assertTrue(message, message.contains("Current version: 1.0") && message.contains("Newest version: 1.2"));
		// Accepting opens the store page for this package; a check right after reports no update,
		// as the offer is not repeated at once.
		Dialogs.click(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=heb.apps.shnaimmikra", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(checkUpdate(new CheckUpdateManager(activity)).isNeedUpdate());
	}

	@Test
	public void noUpdateWhenTheAppIsTheNewest() throws Exception {
		// Same version on both sides: no update, yet the server's version is still reported.
		stub.versions.put("heb.apps.shnaimmikra", "1.0");
		ResultUpdateInfo rui = checkUpdate(new CheckUpdateManager(activity));
		assertFalse(rui.isNeedUpdate());
		assertEquals("1.0", rui.getAppVersion());
	}

	@Test
	public void parametersAreFormEncoded() {
		List<KeyValue<String, String>> params = new ArrayList<KeyValue<String, String>>();
		params.add(new KeyValue<String, String>("text", "שלום עולם"));
		params.add(new KeyValue<String, String>("a&b", "c=d"));
		// Form encoding: a space becomes +, & and = inside a name or value are percent-escaped,
		// non-ASCII letters become their percent-escaped UTF-8 bytes, and pairs are joined with &.
		assertEquals("text=%D7%A9%D7%9C%D7%95%D7%9D+%D7%A2%D7%95%D7%9C%D7%9D&a%26b=c%3Dd", UrlParamsBulider.buildUrlParameters(params));
	}
}
