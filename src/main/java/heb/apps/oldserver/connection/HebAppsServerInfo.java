package heb.apps.oldserver.connection;

public class HebAppsServerInfo
{
	public static final String SERVER_URL = "http://203.0.113.10/~exampleuser/hebrew-apps/";
}
