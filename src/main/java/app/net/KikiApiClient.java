package app.net;

import i0.j;

import java.util.List;

import o.u.i;
import collect.k;

import okhttp3.Interceptor;

/**
 * Client that adds request signing built from app type, secret and version, plus the 204 rewrite.
 */
public final class KikiApiClient extends BaseApiClient {
    public final String appSecret;
    public final String appType;
    public final int appVersion;

    public KikiApiClient(j.a converterFactory, i0.c.a callAdapterFactory, e0.b.a.a_2 logLevel, String baseUrl, String kikiAppType, String kikiAppSecret, int appVersion) {
        k.e(converterFactory, "converterFactory");
        k.e(logLevel, "logLevel");
        k.e(baseUrl, "baseUrl");
        k.e(kikiAppType, "kikiAppType");
        k.e(kikiAppSecret, "kikiAppSecret");
        super(converterFactory, null, logLevel, baseUrl);
        this.appType = kikiAppType;
        this.appSecret = kikiAppSecret;
        this.appVersion = appVersion;
    }

    @Override // app.net.BaseApiClient
    public List<Interceptor> getInterceptors() {
        // BaseApiClient adds these before its own logging interceptor, so the logging interceptor
        // runs inside both of them.
        return i.E(new Interceptor[]{new SigningInterceptor(this.appType, this.appSecret, this.appVersion), new NoContentInterceptor()});
    }
}
