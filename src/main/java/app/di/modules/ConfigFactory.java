package app.di.modules;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.net.BaseApiClient;
import app.net.DefaultApiClient;
import app.net.KikiApiClient;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;

/**
 * Koin definition lambda for the BaseApiClient bindings. Id 0 builds the signed backend client
 * ("kiki_service") from the kiki_base_url, kiki_app_type and kiki_app_version properties and the
 * kiki_app_secret string; id 1 builds a plain client for the base URL passed as its first
 * parameter (see UrlSupplier).
 */
public final class ConfigFactory extends Lambda<BaseApiClient> implements Function2<Scope, DefinitionParameters, BaseApiClient> {
    public static final ConfigFactory zeroInstance = new ConfigFactory(0);
    public static final ConfigFactory oneInstance = new ConfigFactory(1);

    public final int id;

    public ConfigFactory(int id) {
        super(2);
        this.id = id;
    }

    @Override
    public BaseApiClient invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        Converter.Factory converterFactory = scope.get(Reflection.getOrCreateKotlinClass(Converter.Factory.class), null, null);
        HttpLoggingInterceptor.Level logLevel = scope.get(Reflection.getOrCreateKotlinClass(HttpLoggingInterceptor.Level.class), null, null);
        if (this.id == 0) {
            String appSecret = scope.get(Reflection.getOrCreateKotlinClass(String.class), QualifierKt.named("kiki_app_secret"), null);
            return new KikiApiClient(converterFactory, null, logLevel, scope.getProperty("kiki_base_url"),
                    scope.getProperty("kiki_app_type"), appSecret, Integer.parseInt(scope.getProperty("kiki_app_version")));
        }
        String baseUrl = parameters.get(0);
        return new DefaultApiClient(converterFactory, null, logLevel, baseUrl);
    }
}
