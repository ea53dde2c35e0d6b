/*
 * Produces Retrofit service proxies for three API interfaces by delegating to stored BaseApiClient
 * instances. Every getter calls createService again, so each call builds a fresh HTTP client and
 * proxy rather than returning a cached one.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

import app.net.BaseApiClient;

public final class ServiceProviderImpl implements ServiceProvider {
    /**
     * Client whose base URL and interceptors serve both EventApi and AccountApi.
     */
    public final BaseApiClient kikiFactory;
    public final BaseApiClient ttsFactory;

    public ServiceProviderImpl(BaseApiClient kikiServiceFactory, BaseApiClient ttsServiceFactory, BaseApiClient loggingServiceFactory) {
        Intrinsics.checkNotNullParameter(kikiServiceFactory, "kikiServiceFactory");
        Intrinsics.checkNotNullParameter(ttsServiceFactory, "ttsServiceFactory");
        Intrinsics.checkNotNullParameter(loggingServiceFactory, "loggingServiceFactory");
        this.kikiFactory = kikiServiceFactory;
        this.ttsFactory = ttsServiceFactory;
    }

    @Override
    public EventApi getKikiService() {
        return this.kikiFactory.createService(EventApi.class);
    }

    @Override
    public TtsStreamApi getTtsService() {
        return this.ttsFactory.createService(TtsStreamApi.class);
    }

    @Override
    public AccountApi getLoggingService() {
        return this.kikiFactory.createService(AccountApi.class);
    }

}
