package app.net;

import i0.j;

import java.util.List;

import o.u.q;
import collect.k;

import okhttp3.Interceptor;

/**
 * Adds no SigningInterceptor or NoContentInterceptor itself; BaseApiClient still appends its
 * logging interceptor to whatever this returns.
 */
public final class DefaultApiClient extends BaseApiClient {
    public DefaultApiClient(j.a converterFactory, i0.c.a callAdapterFactory, e0.b.a.a_2 logLevel, String baseUrl) {
        k.e(converterFactory, "converterFactory");
        k.e(logLevel, "logLevel");
        k.e(baseUrl, "baseUrl");
        super(converterFactory, null, logLevel, baseUrl);
    }

    @Override // app.net.BaseApiClient
    public List<Interceptor> getInterceptors() {
        return q.a_4;
    }
}
