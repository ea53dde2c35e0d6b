/*
 * Callbacks a screen implements to show or hide loading and to report an error with a code and a
 * message.
 */
package app.location.select;

public interface SmarthomeView {
    void showLoading();

    void hideLoading();

    void showError(int errorCode, String message);
}
