/*
 * Finds the update feature's local files inside an "updates" directory under the HebAppsFilesInfo
 * location, creating that directory on demand.
 */
package heb.apps.server.updates;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class UpdatesFilesInfo {
	
	public static final String UPDATES_DIR_NAME = "updates";
	
	public static final String CHECK_UPDATE_FILE_NAME = "check_update.json";

	
	public static File getCheckUpdateFile(Context context) {
		File checkUpdatesFile = getFile(context, CHECK_UPDATE_FILE_NAME);
		return checkUpdatesFile;
	}
	
	
	private static File getUpdatesDir(Context context) {
		File updatesDir = HebAppsFilesInfo.getFile(context, UPDATES_DIR_NAME);
		
		if ( ! updatesDir.exists()) {
			// This runs on every lookup, so the directory exists before any file inside it is
			// checked or written.
			updatesDir.mkdirs();
		}
		return updatesDir;
	}
	
	private static File getFile(Context context, String fileName) {
		File updatesDir = getUpdatesDir(context);
		// Only builds the path; the file itself is not created here.
		File file =  new File(updatesDir, fileName);
		return file;
	}
}
