/*
 * Declares three getters that each hand out one typed remote API service.
 */
package app.api;

public interface ServiceProvider {
    EventApi getKikiService();

    TtsStreamApi getTtsService();

    AccountApi getLoggingService();

}
