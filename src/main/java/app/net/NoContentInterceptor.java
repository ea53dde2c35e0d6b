/*
 * Interceptor that passes each request on unchanged and rewrites only a 204 response status.
 */
package app.net;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NoContentInterceptor implements Interceptor {
    // Reports a 204 No Content response as a 500 error
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Response proceed = chain.proceed(chain.request());
        // Other codes pass through untouched, e.g. 200 or 404; the rebuilt 500 keeps the original
        // headers and body.
        return proceed.code() == 204 ? proceed.newBuilder().code(500).build() : proceed;
    }
}
