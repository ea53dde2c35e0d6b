/*
 * Koin definition lambdas that build a CarCommandHandler. Each call resolves the Context from the
 * calling Scope, wraps it in a new HlsPlayer and wraps that in a new AudioPlayer.
 */
package definitions;

import android.content.Context;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.skill.audio.AudioPlayer;
import app.skill.audio.HlsPlayer;
import app.voice.service.car.CarCommandHandler;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Koin definitions of the audio command handlers: DEFAULT (the shared single) and PLAYER_SERVICE
 * (one per lookup) each play through their own HlsPlayer.
 */
public final class CarCommandHandlerDefinitions extends Lambda<CarCommandHandler> implements Function2<Scope, DefinitionParameters, CarCommandHandler> {
    public static final CarCommandHandlerDefinitions DEFAULT = new CarCommandHandlerDefinitions(0);
    public static final CarCommandHandlerDefinitions PLAYER_SERVICE = new CarCommandHandlerDefinitions(1);

    public final int id;

    public CarCommandHandlerDefinitions(int id) {
        super(2);
        this.id = id;
    }

    @Override
    public CarCommandHandler invoke(Scope scope, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(scope, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // invoke never reads id, so DEFAULT and PLAYER_SERVICE build the same kind of object.
        // Whether Koin reuses that object depends on how each definition is registered, not on
        // this code. Scope.get throws if no Context is registered.
        return new AudioPlayer(new HlsPlayer((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)));
    }
}
