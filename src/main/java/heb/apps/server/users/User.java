/*
 * A plain holder of a user's record, with a getter and a setter for each field and no checks. The
 * fields start unset: id is -1, date and every string are null, and verified is false. An id of -1
 * therefore marks a User whose id was never set.
 */
package heb.apps.server.users;

import java.util.Date;

/**
 * A user of the apps' server, as UserMemory stores it; unset fields are -1, null or false.
 */
public class User {
	private int id = -1;
	private Date date = null;
	private String name = null;
	private String emailAddress = null;
	/**
	 * currentPassword is kept apart from passwords, and nothing here keeps the two in step.
	 */
	private String currentPassword = null;
	/**
	 * passwords and appPackages are one String each; nothing here splits or joins their values.
	 */
	private String passwords = null;
	private String appPackages = null;
	/**
	 * verifyKey and verified are set separately; setting a key leaves verified unchanged.
	 */
	private String verifyKey = null;
	private String securityQuestion = null;
	private String securityAnswer = null;
	private String note = null;
	private boolean verified = false;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	public String getCurrentPassword() {
		return currentPassword;
	}
	public void setCurrentPassword(String currentPassword) {
		this.currentPassword = currentPassword;
	}
	public String getPasswords() {
		return passwords;
	}
	public void setPasswords(String passwords) {
		this.passwords = passwords;
	}
	public String getAppPackages() {
		return appPackages;
	}
	public void setAppPackages(String appPackages) {
		this.appPackages = appPackages;
	}
	public String getVerifyKey() {
		return verifyKey;
	}
	public void setVerifyKey(String verifyKey) {
		this.verifyKey = verifyKey;
	}
	public String getSecurityQuestion() {
		return securityQuestion;
	}
	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}
	public String getSecurityAnswer() {
		return securityAnswer;
	}
	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public boolean isVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
}
