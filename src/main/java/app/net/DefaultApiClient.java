/*
 * API client that adds no interceptors of its own, so createService builds a client carrying only
 * the logging interceptor that the base class always adds.
 */
package app.net;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class DefaultApiClient extends BaseApiClient {
    public DefaultApiClient(Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, HttpLoggingInterceptor.Level logLevel, String baseUrl) {
        super(converterFactory, callAdapterFactory, logLevel, baseUrl);
        Intrinsics.checkNotNullParameter(converterFactory, "converterFactory");
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
    }

    @Override // app.net.BaseApiClient
    public List<Interceptor> getInterceptors() {
        // Shared immutable empty list; the loop in createService then adds nothing.
        return EmptyList.INSTANCE;
    }
}
