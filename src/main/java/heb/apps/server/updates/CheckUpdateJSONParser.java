/*
 * Turns a check-update server reply into a ResultUpdateInfo by reading the boolean "needUpdate"
 * and the string "appVersion".
 */
package heb.apps.server.updates;

import org.json.JSONObject;

public class CheckUpdateJSONParser {

	public static ResultUpdateInfo parseCheckUpdate(JSONObject JSONObj) {

		ResultUpdateInfo resultUpdateInfo = new ResultUpdateInfo();

		try {
			// Both values are read before either setter runs, so a missing or mistyped key leaves
			// the defaults of false and null. CheckUpdateTask treats that null appVersion as a
			// failed reply.
			boolean needUpdate = JSONObj.getBoolean("needUpdate");
			String appVersion = JSONObj.getString("appVersion");
			resultUpdateInfo.setNeedUpdate(needUpdate);
			resultUpdateInfo.setAppVersion(appVersion);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return resultUpdateInfo;
	}
}
