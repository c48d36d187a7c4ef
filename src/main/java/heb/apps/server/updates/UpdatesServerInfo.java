/*
 * Server-side paths for the update feature; the check script resolves to
 * "updates/check_update.php".
 */
package heb.apps.server.updates;

public class UpdatesServerInfo {
	
	public static final String UPDATES_SERVER_DIR_NAME = "updates";
	
	public static final String CHECK_UPDATE_SERVER_FILE_NAME = UPDATES_SERVER_DIR_NAME + "/check_update.php";
}
