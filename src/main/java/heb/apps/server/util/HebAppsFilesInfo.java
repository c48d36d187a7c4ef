/*
 * Resolves app-private file locations in two areas: a subfolder of the app cache for cached server
 * replies, such as the check-connection JSON, and a private app directory for other files. Each
 * lookup creates its folder if missing and returns a File for the name without creating the file
 * itself.
 */
package heb.apps.server.util;

import android.content.Context;

import java.io.File;

public class HebAppsFilesInfo {

    private static final String CHECK_CONNETION_CACHE_FILE_NAME = "check_connection.json";
	    
	private static final String HEB_APPS_DIR_NAME = "hebapps";
	private static final String HEB_APPS_CACHE_DIR_NAME = "hebapps_cache";
	
	
	public static File getCheckConncetionCacheFile(Context context) {

	    File checkConnectionFile = getCacheFile(context, CHECK_CONNETION_CACHE_FILE_NAME);
		return checkConnectionFile;
	}

	public static File getCacheFile(Context context, String fileName) {
		File cacheDir = getCacheDir(context);
		File file = new File(cacheDir, fileName);
		return file;
	}
	
	private static File getCacheDir(Context context) {
		// Files here sit under the system cache directory, which Android may clear when storage
		// runs low.
		File cacheDir = new File(context.getCacheDir() + "/" + HEB_APPS_CACHE_DIR_NAME);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}
	
	private static File getHebAppsDir(Context context) {
		File hebAppsDir = context.getDir(HEB_APPS_DIR_NAME, Context.MODE_PRIVATE);
		if (!hebAppsDir.exists()) {
			hebAppsDir.mkdirs();
		}
		return hebAppsDir;
	}
	
	public static File getFile(Context context, String fileName) {
		File hebAppsDir = getHebAppsDir(context);
		File file = new File(hebAppsDir, fileName);
		return file;
	}

	
	
}
