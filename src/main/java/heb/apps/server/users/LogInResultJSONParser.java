/*
 * Reads the "containsPassword" boolean from a log-in reply. A missing or non-boolean value is
 * caught and leaves the flag false, which counts as a failed log-in.
 */
package heb.apps.server.users;

import org.json.JSONObject;

public class LogInResultJSONParser {

	public static LogInResultData parseLogInResult(JSONObject JSONObj) {

		LogInResultData logInResultData = new LogInResultData();

		try {
			boolean containsPassword = JSONObj.getBoolean("containsPassword");
			logInResultData.setContainsPassword(containsPassword);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return logInResultData;
	}
}
