/*
 * Keeps the signed-in email, password and a remember flag in one private SharedPreferences file,
 * writing each change synchronously with commit.
 */
package heb.apps.oldserver.signin;

import android.content.Context;
import android.content.SharedPreferences;

public class LogInMemory
{
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_REMEMBER_DATA = "remember_data";

    private SharedPreferences secure;

    public LogInMemory(Context context)
    {
        secure = context.getSharedPreferences("MEMORY_LOG_IN", Context.MODE_PRIVATE);
    }

    public void clearAllData()
    {
        // Removes all three keys, so isContainData and isRememberData both turn false afterwards.
        secure.edit().clear().commit();
    }

    public boolean isContainData()
    {
        // Presence is judged by the email alone; a stored password without an email counts as no
        // data.
        String email = getEmail();
        return (email != null) ? true : false;
    }

    public void setEmail(String email)
    {
        secure.edit().putString(KEY_EMAIL, email).commit();
    }

    public String getEmail()
    {
        return secure.getString(KEY_EMAIL, null);
    }

    public void setPassword(String password)
    {
        secure.edit().putString(KEY_PASSWORD, password).commit();
    }

    public String getPassword()
    {
        return secure.getString(KEY_PASSWORD, null);
    }

    public void setRememberData(boolean rememberData)
    {
        secure.edit().putBoolean(KEY_REMEMBER_DATA, rememberData).commit();
    }

    public boolean isRememberData()
    {
        // Defaults to false when the flag was never set or after clearAllData.
        return secure.getBoolean(KEY_REMEMBER_DATA, false);
    }
}
