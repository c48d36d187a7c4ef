package heb.apps.server.updates;

/**
 * What the update check asks about: the app's name, package and installed version.
 */
public class RequestUpdateInfo {
	private String appName;
	private String appPackage;
	private String appVersionName;

	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
	public String getAppVersionName() {
		return appVersionName;
	}
	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}
}
