/*
 * Server-relative path of the messages script, built from the folder name.
 */
package heb.apps.server.messages;

public class MessagesServerInfo {

	public final static String GET_MESSAGES_SERVER_DIR_NAME = "messages";
	public final static String GET_MESSAGES_SERVER_FILE_NAME = GET_MESSAGES_SERVER_DIR_NAME + "/get_messages.php";
}
