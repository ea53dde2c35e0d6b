package app.net;

import i0.b0_2;
import i0.c0_2;
import i0.j;
import i0.x;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import collect.k;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds service proxies on a fresh OkHttp client; subclasses supply interceptors, and this class
 * adds logging and fixed timeouts.
 */
public abstract class BaseApiClient {
    public final j.a converterFactory;
    public final i0.c.a callAdapterFactory;
    public final e0.b.a.a_2 logLevel;
    public final String baseUrl;

    public BaseApiClient(j.a converterFactory, i0.c.a callAdapterFactory, e0.b.a.a_2 logLevel, String baseUrl) {
        k.e(converterFactory, "converterFactory");
        k.e(logLevel, "logLevel");
        k.e(baseUrl, "baseUrl");
        this.converterFactory = converterFactory;
        this.callAdapterFactory = callAdapterFactory;
        this.logLevel = logLevel;
        this.baseUrl = baseUrl;
    }

    public abstract List<Interceptor> getInterceptors();

    /**
     * Nothing is cached: each call builds a new client and proxy, so callers should keep the
     * result.
     */
    public final <T> T createService(Class<T> serviceType) {
        k.e(serviceType, "serviceType");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added first, these interceptors wrap the logging one, so logging sees requests after
        // they change them and responses before they rewrite them.
        for (Interceptor interceptor : getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        e0.b.a loggingInterceptor = new e0.b.a(null, 1);
        e0.b.a.a_2 level = this.logLevel;
        k.f(level, "<set-?>");
        loggingInterceptor.b_4 = level;
        builder.addInterceptor(loggingInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // 4 seconds for each phase; a slower connect, write or read fails the call with an
        // IOException.
        builder.connectTimeout(4, timeUnit).writeTimeout(4, timeUnit).readTimeout(4, timeUnit);
        OkHttpClient client = builder.build();
        j.a factory = this.converterFactory;
        i0.c.a adapterFactory = this.callAdapterFactory;
        String url = this.baseUrl;
        // Builds the service instance and its proxy on the given client and base URL
        x platform = x.a;
        ArrayList converterFactories = new ArrayList();
        ArrayList callAdapterFactories = new ArrayList();
        Objects.requireNonNull(client, "client == null");
        Objects.requireNonNull(factory, "factory == null");
        converterFactories.add(factory);
        Objects.requireNonNull(url, "baseUrl == null");
        // An unparsable baseUrl throws IllegalArgumentException here.
        HttpUrl httpUrl = HttpUrl.get(url);
        Objects.requireNonNull(httpUrl, "baseUrl == null");
        // The last path segment is empty only when the URL ends in '/': a base ending in /v1/ has
        // segments "v1" and an empty one and passes, while /v1 fails.
        if ("".equals(httpUrl.pathSegments().get(httpUrl.pathSegments().size() - 1))) {
            if (adapterFactory != null) {
                callAdapterFactories.add(adapterFactory);
            }
            Executor executor = platform.b();
            ArrayList allCallAdapterFactories = new ArrayList(callAdapterFactories);
            allCallAdapterFactories.addAll(platform.a(executor));
            // Order is i0.a first, then the given factory, then platform.c(); capacity adds one
            // slot for the i0.a entry.
            ArrayList allConverterFactories = new ArrayList(platform.d() + converterFactories.size() + 1);
            allConverterFactories.add(new i0.a());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.c());
            List converters = Collections.unmodifiableList(allConverterFactories);
            List callAdapters = Collections.unmodifiableList(allCallAdapterFactories);
            c0_2 retrofit = new c0_2(client, httpUrl, converters, callAdapters, executor, false);
            k.d(retrofit, "builder.build()");
            // Only a plain interface with no super-interfaces is accepted; a class or an extending
            // interface throws IllegalArgumentException.
            if (!serviceType.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            } else if (serviceType.getInterfaces().length <= 0) {
                if (retrofit.f) {
                    for (Method method : serviceType.getDeclaredMethods()) {
                        if (!platform.f(method) && !Modifier.isStatic(method.getModifiers())) {
                            retrofit.b(method);
                        }
                    }
                }
                // The proxy uses the interface's own class loader and routes calls to b0_2 with
                // the built client.
                T service = (T) Proxy.newProxyInstance(serviceType.getClassLoader(), new Class[]{serviceType}, new b0_2(retrofit, serviceType));
                return service;
            } else {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
        } else {
            throw new IllegalArgumentException(("baseUrl must end in /: " + httpUrl).toString());
        }
    }
}
