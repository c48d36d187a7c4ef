/*
 * Gives the server script path: "dialog_messages/get_dialog_messages.php".
 */
package heb.apps.server.dialog.messages;

public class DialogMessagesServerInfo
{
	public static final String GET_DIALOG_MESSAGES_SERVER_DIR_NAME = "dialog_messages";
	public static final String GET_DIALOG_MESSAGES_SERVER_FILE_NAME = GET_DIALOG_MESSAGES_SERVER_DIR_NAME + "/" + "get_dialog_messages.php";
}
