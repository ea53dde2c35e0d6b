/*
 * Callback for toggling a loading state and showing a message.
 */
package app.home.fragment;

public interface ToggleListener {
    void setLoading(boolean enable);
    void showMessage(String message);
}
