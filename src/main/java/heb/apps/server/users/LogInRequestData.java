package heb.apps.server.users;

/**
 * What a log-in request sends: the e-mail, the password and the asking app's package.
 */
public class LogInRequestData {
	private String emailAddress;
	private String password;
	private String appPackage;

	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}
}
