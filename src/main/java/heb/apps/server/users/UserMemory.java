/*
 * Stores the signed-in user and two flags, registered and remembered, in a private
 * SharedPreferences file named USER_MEMORY, so they survive restarts and every instance of this
 * class sees the same data. setUser and getUser map each User field to its own key, while the
 * flags are written separately. SignInActivity sets registered after a successful sign-up, and
 * UserManager reads both flags to decide whether to prompt.
 */
package heb.apps.server.users;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class UserMemory {

	private static final String KEY_REGISTERED                 = "registered";
	private static final String KEY_REMEMBERED                 = "remembered";
	private static final String KEY_USER_ID                    = "user_id";
	private static final String KEY_USER_DATE                  = "user_date";
	private static final String KEY_USER_NAME                  = "user_name";
	private static final String KEY_USER_EMAIL_ADDRESS         = "user_email_address";
	private static final String KEY_USER_CURRENT_PASSWORD      = "user_current_password";
	private static final String KEY_USER_PASSWORDS             = "user_passwords";
	private static final String KEY_USER_APPS_PACKAGES         = "user_apps_packages";
	private static final String KEY_USER_VERIFY_KEY            = "user_verify_key";
	private static final String KEY_USER_SECURITY_QUESTION     = "user_security_question";
	private static final String KEY_USER_SECURITY_ANSWER       = "user_security_answer";
	private static final String KEY_USER_NOTE                  = "user_note";
	private static final String KEY_USER_VERIFIED              = "user_verified";

	/**
	 * Every write here uses commit(), which writes the change synchronously before returning.
	 */
	private SharedPreferences secure;

	public UserMemory(Context context) {
		secure = context.getSharedPreferences("USER_MEMORY", Context.MODE_PRIVATE);
	}

	/**
	 * Also clears both flags, so isRegistered and isRemembered return false afterwards.
	 */
	public void deleteAll() {
		secure.edit()
		      .clear()
		      .commit();
	}

	public void setRegister(boolean isRegistered) {
		secure.edit().putBoolean(KEY_REGISTERED, isRegistered).commit();
	}

	public boolean isRegistered() {
		return secure.getBoolean(KEY_REGISTERED, false);
	}

	public void setRemember(boolean isRemembered) {
		secure.edit().putBoolean(KEY_REMEMBERED, isRemembered).commit();
	}

	public boolean isRemembered() {
		return secure.getBoolean(KEY_REMEMBERED, false);
	}

	/**
	 * Passing a null string to putString removes that key, so getUser reads it back as null; the
	 * registered and remembered flags are not touched here.
	 */
	public void setUser(User user) {
		SharedPreferences.Editor editor = secure.edit();
		editor.putInt(KEY_USER_ID, user.getId());

		// A null date removes the stored one, so getUser() returns null for it.
		Date date = user.getDate();
		if (date != null) {
			editor.putLong(KEY_USER_DATE, date.getTime());
		} else {
			editor.remove(KEY_USER_DATE);
		}

		editor.putString(KEY_USER_NAME, user.getName());
		editor.putString(KEY_USER_EMAIL_ADDRESS, user.getEmailAddress());
		editor.putString(KEY_USER_CURRENT_PASSWORD, user.getCurrentPassword());
		editor.putString(KEY_USER_PASSWORDS, user.getPasswords());
		editor.putString(KEY_USER_APPS_PACKAGES, user.getAppPackages());
		editor.putString(KEY_USER_VERIFY_KEY, user.getVerifyKey());
		editor.putString(KEY_USER_SECURITY_QUESTION, user.getSecurityQuestion());
		editor.putString(KEY_USER_SECURITY_ANSWER, user.getSecurityAnswer());
		editor.putString(KEY_USER_NOTE, user.getNote());
		editor.putBoolean(KEY_USER_VERIFIED, user.isVerified());

		editor.commit();
	}

	public User getUser() {
		User user = new User();
		// An id that was never stored reads as -1, and verified reads as false.
		user.setId(secure.getInt(KEY_USER_ID, -1));

		// -1 marks a missing date, so a stored time of exactly -1 ms is also read back as null.
		long dateMillis = secure.getLong(KEY_USER_DATE, -1);
		Date date = null;
		if(dateMillis != -1){
			date= new Date(dateMillis);
		}
		user.setDate(date);

		user.setName(secure.getString(KEY_USER_NAME, null));
		user.setEmailAddress(secure.getString(KEY_USER_EMAIL_ADDRESS, null));
		user.setCurrentPassword(secure.getString(KEY_USER_CURRENT_PASSWORD, null));
		user.setPasswords(secure.getString(KEY_USER_PASSWORDS, null));
		user.setAppPackages(secure.getString(KEY_USER_APPS_PACKAGES, null));
		user.setVerifyKey(secure.getString(KEY_USER_VERIFY_KEY, null));
		user.setSecurityQuestion(secure.getString(KEY_USER_SECURITY_QUESTION, null));
		user.setSecurityAnswer(secure.getString(KEY_USER_SECURITY_ANSWER, null));
		user.setNote(secure.getString(KEY_USER_NOTE, null));
		user.setVerified(secure.getBoolean(KEY_USER_VERIFIED, false));
		return user;
	}
}
