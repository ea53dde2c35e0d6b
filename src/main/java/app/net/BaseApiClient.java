/*
 * Base for HTTP API clients: subclasses supply interceptors, and createService turns the stored
 * converter, optional call adapter, log level and base URL into a Retrofit proxy for a service
 * interface. Each createService call builds a new OkHttpClient and a new Retrofit, so no client or
 * connection pool is shared between returned proxies.
 */
package app.net;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public abstract class BaseApiClient {
    public final Converter.Factory converterFactory;
    /**
     * May be null; then no call adapter factory is added and Retrofit falls back to its built-in
     * adapters.
     */
    public final CallAdapter.Factory callAdapterFactory;
    public final HttpLoggingInterceptor.Level logLevel;
    public final String baseUrl;

    public BaseApiClient(Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, HttpLoggingInterceptor.Level logLevel, String baseUrl) {
        Intrinsics.checkNotNullParameter(converterFactory, "converterFactory");
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        this.converterFactory = converterFactory;
        this.callAdapterFactory = callAdapterFactory;
        this.logLevel = logLevel;
        this.baseUrl = baseUrl;
    }

    /**
     * Called once per createService, so implementations may return new interceptor instances each
     * time.
     */
    public abstract List<Interceptor> getInterceptors();

    public final <T> T createService(Class<T> serviceType) {
        Intrinsics.checkNotNullParameter(serviceType, "serviceType");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor interceptor : getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        // Added after the subclass interceptors, so it logs requests after they have been altered
        // and sees responses before those interceptors rewrite them, e.g. a raw 204 before
        // NoContentInterceptor turns it into 500.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level level = this.logLevel;
        loggingInterceptor.level(level);
        builder.addInterceptor(loggingInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect, write and read each time out after 4 seconds.
        builder.connectTimeout(4, timeUnit).writeTimeout(4, timeUnit).readTimeout(4, timeUnit);
        OkHttpClient client = builder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(client)
                // An unparsable baseUrl, or one not ending in '/', throws IllegalArgumentException
                // here.
                .baseUrl(this.baseUrl)
                .addConverterFactory(this.converterFactory);
        if (this.callAdapterFactory != null) {
            retrofitBuilder.addCallAdapterFactory(this.callAdapterFactory);
        }
        Retrofit retrofit = retrofitBuilder.build();
        Intrinsics.checkNotNullExpressionValue(retrofit, "builder.build()");
        return retrofit.create(serviceType);
    }
}
