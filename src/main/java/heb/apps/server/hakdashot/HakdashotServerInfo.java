package heb.apps.server.hakdashot;

public class HakdashotServerInfo {
 
	//folders names in the server
	public static final String HAKDASHOT_SERVER_DIR_NAME = "hakdashot";
	

	//the name of the hakdashot server files
	public static final String GET_HAKDASHOT_SERVER_FILE_NAME = "hakdashot/get_hakdashot.php";
	/**
	 * Paths are relative to the server root and include the hakdashot folder name.
	 */
	public static final String REQUEST_HAKDASHA_SERVER_FILE_NAME = "hakdashot/request_hakdasha.php";
}
