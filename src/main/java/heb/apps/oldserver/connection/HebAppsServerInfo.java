package heb.apps.oldserver.connection;

public class HebAppsServerInfo
{
	// A run or a test points it elsewhere with -Dheb.apps.oldserver.url=...
	public static final String SERVER_URL = System.getProperty("heb.apps.oldserver.url", "http://203.0.113.10/~exampleuser/hebrew-apps/");
}
