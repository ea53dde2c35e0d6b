/*
 * Checked exception carrying only the fixed message "User not login".
 */
package app.jalretra.action;

public final class UserNotLoginException extends Exception {
    public UserNotLoginException() {
        super("User not login");
    }
}
