/*
 * Holds the relative paths of the server's user scripts, each built from the "users" folder, a
 * slash and the script name, such as "users/log_in.php".
 */
package heb.apps.server.users;

public class UsersServerInfo {

	//Folder on the server
	public static final String USERS_SERVER_DIR_NAME  = "users";

	//Name file on the server
	public static final String LOG_IN_FILE_NAME  = USERS_SERVER_DIR_NAME + "/" + "log_in.php";
	public static final String ADD_SERVER_FILE_NAME  = USERS_SERVER_DIR_NAME + "/" + "add_user.php";
	public static final String RESTORE_PASSWORD_FILE_NAME  = USERS_SERVER_DIR_NAME + "/" + "restore_password.php";
	public static final String REQUEST_SECURITY_QUESTION_FILE_NAME  = USERS_SERVER_DIR_NAME + "/" + "request_security_question.php";
}
