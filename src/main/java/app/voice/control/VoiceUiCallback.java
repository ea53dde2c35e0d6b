/*
 * UI callbacks of two kinds: payload-free state changes (idle, listening, processing, ready,
 * speaking, banner, dismiss, clear, hide) and display methods carrying text, a progress value or a
 * float volume; VoiceController.setUiCallback installs one.
 */
package app.voice.control;

public interface VoiceUiCallback {

    void clear();

    void hideAll();

    void onIdle();

    void onListening();

    void onProcessing();

    void onReady();

    void onShowBanner();

    void onSpeaking();

    void showError(String error);

    void onDismiss();

    void showHint(String hint);

    void showText(String text);

    void showMessage(String message);

    void showProgress(String message, int progress);

    void showTitle(String title);

    void showVolume(float volume);
}
