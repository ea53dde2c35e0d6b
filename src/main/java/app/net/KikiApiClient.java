/*
 * API client whose services pass every request through a signing interceptor built from the app
 * type, secret and version, then through NoContentInterceptor.
 */
package app.net;

import retrofit2.CallAdapter;
import retrofit2.Converter;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public final class KikiApiClient extends BaseApiClient {
    public final String appSecret;
    public final String appType;
    public final int appVersion;

    public KikiApiClient(Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, HttpLoggingInterceptor.Level logLevel, String baseUrl, String kikiAppType, String kikiAppSecret, int appVersion) {
        super(converterFactory, callAdapterFactory, logLevel, baseUrl);
        Intrinsics.checkNotNullParameter(converterFactory, "converterFactory");
        Intrinsics.checkNotNullParameter(logLevel, "logLevel");
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(kikiAppType, "kikiAppType");
        Intrinsics.checkNotNullParameter(kikiAppSecret, "kikiAppSecret");
        this.appType = kikiAppType;
        this.appSecret = kikiAppSecret;
        this.appVersion = appVersion;
    }

    @Override // app.net.BaseApiClient
    public List<Interceptor> getInterceptors() {
        // Order matters: OkHttp runs application interceptors in list order, so signing sees the
        // request first and, on the way back, NoContentInterceptor sees the response before
        // signing does. New instances are made on each createService call, and the list is
        // fixed-size.
        return ArraysKt.asList(new Interceptor[]{new SigningInterceptor(this.appType, this.appSecret, this.appVersion), new NoContentInterceptor()});
    }
}
