/*
 * Builds the AILabTTSRepoImpl served for ResponseParser lookups from a ServiceProvider, two named
 * String definitions, a SessionInfo and one container property. Each call resolves all of them
 * again, so every lookup also runs the provider's factory and its three client creations.
 */
package app.di.modules;

import app.api.ServiceProvider;
import app.data.api.impl.AILabTTSRepoImpl;
import app.jalretra.action.SessionInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class KikiTtsConfigFactory extends Lambda<AILabTTSRepoImpl> implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AILabTTSRepoImpl> {

    public static final KikiTtsConfigFactory INSTANCE = new KikiTtsConfigFactory();

    public KikiTtsConfigFactory() {
        super(2);
    }

    @Override
    public AILabTTSRepoImpl invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Touches the companion so the repository class is initialised before its dependencies are resolved
        Object companion = AILabTTSRepoImpl.Companion;
        ServiceProvider provider = (ServiceProvider) scope.get(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null);
        // Both keys are plain Strings, so only their qualifiers tell them apart; swapping the two
        // names would swap the keys passed to the constructor.
        String apiKey = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("kiki_tts_api_key"), null);
        String secretKey = (String) scope.get(Reflection.getOrCreateKotlinClass(String.class), org.koin.core.qualifier.QualifierKt.named("kiki_tts_secret_key"), null);
        // The last argument comes from the container's properties, not from a definition, so it
        // has to be set as a Koin property rather than through a module binding.
        return new AILabTTSRepoImpl(provider, apiKey, secretKey, (SessionInfo) scope.get(Reflection.getOrCreateKotlinClass(SessionInfo.class), null, null), scope.getProperty("kiki_tts_app_src"));
    }
}
