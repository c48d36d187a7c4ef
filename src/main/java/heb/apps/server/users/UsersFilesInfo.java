/*
 * Builds paths for the JSON cache files used by the user requests (log-in, add user, restore
 * password, security question). They sit in an "updates" folder under the directory that
 * HebAppsFilesInfo.getCacheFile returns. Each public getter goes through getCacheFile, which
 * creates the folder if it is missing but never creates the file itself.
 */
package heb.apps.server.users;

import android.content.Context;

import heb.apps.server.util.HebAppsFilesInfo;

import java.io.File;

public class UsersFilesInfo {
	//Cache file names
	public static final String LOG_IN_CACHE_FILE_NAME    = "log_in.json";
	public static final String ADD_USER_CACHE_FILE_NAME = "add_user.json";
	public static final String RESTORE_PASSWORD_CACHE_FILE_NAME = "restore_password.json";
	public static final String REQUEST_SECURITY_QUESTION_CACHE_FILE_NAME = "request_security_question.json";

	public static final String USERS_DIR_NAME    = "updates";

	public static File getAddUserFile(Context context) {
		File addUserFile = getCacheFile(context, ADD_USER_CACHE_FILE_NAME);
		return addUserFile;
	}

	public static File getLogInFile(Context context) {
		File logInFile = getCacheFile(context, LOG_IN_CACHE_FILE_NAME);
		return logInFile;
	}

	public static File getRequestSecurityQuestionFile(Context context) {
		File requestSecurityQuestionFile = getCacheFile(context, REQUEST_SECURITY_QUESTION_CACHE_FILE_NAME);
		return requestSecurityQuestionFile;
	}

	public static File getRestorePasswordFile(Context context) {
		File restorePasswordFile = getCacheFile(context, RESTORE_PASSWORD_CACHE_FILE_NAME);
		return restorePasswordFile;
	}

	//**Folder**
	private static File getUsersDir(Context context) {
		// Uses the same folder name, but resolves it through HebAppsFilesInfo.getFile instead of
		// the cache location; mkdirs also creates any missing parent folders.
		File usersDir = HebAppsFilesInfo.getFile(context, USERS_DIR_NAME);
		if (!usersDir.exists()) {
			usersDir.mkdirs();
		}
		return usersDir;
	}

	private static File getUserCacheDir(Context context) {
		File usersCacheDir = HebAppsFilesInfo.getCacheFile(context, USERS_DIR_NAME);
		if (!usersCacheDir.exists()) {
			usersCacheDir.mkdirs();
		}
		return usersCacheDir;
	}

	//**File**
	private static File getFile(Context context, String fileName) {
		File usersDir = getUsersDir(context);
		File file = new File(usersDir, fileName);
		return file;
	}

	/**
	 * For example, ADD_USER_CACHE_FILE_NAME gives add_user.json inside the "updates" cache folder.
	 */
	private static File getCacheFile(Context context, String fileName) {
		File usersCacheDir = getUserCacheDir(context);
		File file = new File(usersCacheDir, fileName);
		return file;
	}
}
