/*
 * A single callback a login screen fires after the user signs out.
 */
package heb.apps.oldserver.signin;

public interface LogInEvents
{
    public void onUserSignOut();
}
