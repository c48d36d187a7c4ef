/*
 * Gives the local files that the hakdashot replies go to, and creates their folder the first time
 * it is missing.
 */
package heb.apps.server.hakdashot;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

/**
 * Locates the replies of the hakdashot requests, in the "hakdashot" folder under HebAppsFilesInfo.
 */
public class HakdashotFilesInfo {

	public static final String HAKDASHOT_DIR_NAME = "hakdashot";

	public static final String GET_HAKDASHOT_FILE_NAME = "get_hakdashot.json";
	public static final String REQUEST_HAKDASHA_FILE_NAME = "request_hakdasha.json";

	public static File getHakdashotFile(Context context) {
		return getFile(context, GET_HAKDASHOT_FILE_NAME);
	}

	public static File getSendRequestHakdashaFile(Context context) {
		return getFile(context, REQUEST_HAKDASHA_FILE_NAME);
	}

	/**
	 * Only the folder is created here; the file itself is left for the request to write.
	 */
	private static File getFile(Context context, String fileName) {
		File hakdashotDir = HebAppsFilesInfo.getFile(context, HAKDASHOT_DIR_NAME);
		// Checked on every call, so the folder is made again if it was removed.
		if (!hakdashotDir.exists()) {
			hakdashotDir.mkdirs();
		}
		return new File(hakdashotDir, fileName);
	}
}
