package definitions;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Koin definitions of the credential strings. Each reads its value from the Koin property of the
 * same name (assets/koin.properties), so no credential is written in code.
 */
public final class CredentialDefinitions extends Lambda<String> implements Function2<Scope, DefinitionParameters, String> {
    public static final CredentialDefinitions APP_SECRET = new CredentialDefinitions("kiki_app_secret");
    public static final CredentialDefinitions TTS_API_KEY = new CredentialDefinitions("kiki_tts_api_key");
    public static final CredentialDefinitions TTS_SECRET_KEY = new CredentialDefinitions("kiki_tts_secret_key");

    public final String propertyKey;

    public CredentialDefinitions(String propertyKey) {
        super(2);
        this.propertyKey = propertyKey;
    }

    @Override
    public String invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        return scope.getProperty(this.propertyKey);
    }
}
