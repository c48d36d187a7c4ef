/*
 * Constants for talking to the apps server: the base URL, which a system property can override,
 * the name of the connection-check script, and the POST parameter keys and access value.
 */
package heb.apps.server.util;

public class HebAppsServerInfo {

    // A run or a test points it elsewhere with -Dheb.apps.server.url=...
    public static final String HEB_APPS_SERVER_URL = System.getProperty("heb.apps.server.url", "http://www.apps-server.example/apps");
    
    public static final String CHECK_CONNECTION_SERVER_FILE_NAME = "check_connection.php";
    
    public static final String ACCESS_PASSWORD_KEY = "access_password";
    public static final String ACCESS_PASSWORD_VALUE = "ACCESS_PASSWORD_PLACEHOLDER";
    public static final String LANGUAGE_KEY = "lang";
    

}
