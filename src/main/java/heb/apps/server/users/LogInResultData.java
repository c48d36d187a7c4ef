/*
 * Holds the log-in reply as a single flag. LogInTask treats a true containsPassword as accepted
 * credentials; the flag defaults to false.
 */
package heb.apps.server.users;

public class LogInResultData {

	private boolean containsPassword;

	
	public LogInResultData() {
		containsPassword = false;
	}
	
	public LogInResultData(boolean containsPassword) {
		this.containsPassword = containsPassword;
	}

	public boolean isContainsPassword() {
		return containsPassword;
	}

	public void setContainsPassword(boolean containsPassword) {
		this.containsPassword = containsPassword;
	}

	@Override
	public String toString() {
		return "LogInResultData [containsPassword=" + containsPassword + "]";
	}
}
