package app.di.modules;

import app.api.ServiceProvider;
import app.data.api.impl.AILabTTSRepoImpl;
import app.jalretra.action.SessionInfo;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds the TTS repository from the ServiceProvider, two named String keys, the SessionInfo and
 * the value scope.c returns for "kiki_tts_app_src", in that constructor order.
 */
public final class KikiTtsConfigFactory extends Lambda implements Function2<g0.c.c.n.a, g0.c.c.k.a, AILabTTSRepoImpl> {

    public static final KikiTtsConfigFactory INSTANCE = new KikiTtsConfigFactory();

    public KikiTtsConfigFactory() {
        super(2);
    }

    @Override
    public AILabTTSRepoImpl invoke(g0.c.c.n.a scope, g0.c.c.k.a it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Touches the companion so the repository class is initialised before its dependencies are resolved
        Object companion = AILabTTSRepoImpl.Companion;
        ServiceProvider provider = (ServiceProvider) scope.b(Reflection.getOrCreateKotlinClass(ServiceProvider.class), null, null);
        // Key and secret are both String, so only the names passed to z0 tell them apart; swapping
        // the names swaps the credentials.
        String apiKey = (String) scope.b(Reflection.getOrCreateKotlinClass(String.class), o.a.a.a.y0.m.o1.c.z0("kiki_tts_api_key"), null);
        String secretKey = (String) scope.b(Reflection.getOrCreateKotlinClass(String.class), o.a.a.a.y0.m.o1.c.z0("kiki_tts_secret_key"), null);
        return new AILabTTSRepoImpl(provider, apiKey, secretKey, (SessionInfo) scope.b(Reflection.getOrCreateKotlinClass(SessionInfo.class), null, null), scope.c("kiki_tts_app_src"));
    }
}
