/*
 * Koin definition lambda that builds the chain-directive interactor from eleven beans pulled out
 * of the receiver scope, covering car command parsing and handling, window, climate and control
 * access, result fetching, command mapping, settings reading and session statistics.
 */
package app.di.modules2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.assistant.directive.chain.ChainDirectiveInteractor;
import app.voice.engine.ResultFetcher;
import app.voice.service.CommandMapper;
import app.voice.service.car.CarClimateApi;
import app.voice.service.car.CarCommand;
import app.voice.service.car.CarCommandHandler;
import app.voice.service.car.CarCommandParser;
import app.voice.service.car.CarControlApi;
import app.voice.service.car.CarSettingsReader;
import app.voice.service.car.CarWindowApi;
import app.voice.service.car.CarWindowListener;
import app.voice.stats.StatsSession;

public final class ComponentDefinition extends Lambda implements Function2 {
    /**
     * Stateless singleton handed to Koin as the definition function.
     */
    public static final ComponentDefinition INSTANCE = new ComponentDefinition();

    public ComponentDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        org.koin.core.scope.Scope receiver = (org.koin.core.scope.Scope) receiverArg;
        org.koin.core.parameter.DefinitionParameters parameters = (org.koin.core.parameter.DefinitionParameters) itArg;
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Arguments are passed positionally, so their order must match the
        // ChainDirectiveInteractor constructor exactly. Ten types are looked up without a
        // qualifier; only StatsSession uses "session_logger", so it receives the same named
        // binding the other definitions in this package request rather than any unqualified
        // StatsSession. Every lookup runs on each invoke, and any missing or mistyped binding
        // aborts construction before the interactor exists.
        return new ChainDirectiveInteractor((CarCommandParser) receiver.get(Reflection.getOrCreateKotlinClass(CarCommandParser.class), null, null), (ResultFetcher) receiver.get(Reflection.getOrCreateKotlinClass(ResultFetcher.class), null, null), (CarCommandHandler) receiver.get(Reflection.getOrCreateKotlinClass(CarCommandHandler.class), null, null), (CarControlApi) receiver.get(Reflection.getOrCreateKotlinClass(CarControlApi.class), null, null), (CarWindowListener) receiver.get(Reflection.getOrCreateKotlinClass(CarWindowListener.class), null, null), (CarWindowApi) receiver.get(Reflection.getOrCreateKotlinClass(CarWindowApi.class), null, null), (CarClimateApi) receiver.get(Reflection.getOrCreateKotlinClass(CarClimateApi.class), null, null), (CommandMapper) receiver.get(Reflection.getOrCreateKotlinClass(CommandMapper.class), null, null), (CarCommand) receiver.get(Reflection.getOrCreateKotlinClass(CarCommand.class), null, null), (CarSettingsReader) receiver.get(Reflection.getOrCreateKotlinClass(CarSettingsReader.class), null, null), (StatsSession) receiver.get(Reflection.getOrCreateKotlinClass(StatsSession.class), org.koin.core.qualifier.QualifierKt.named("session_logger"), null));
    }
}
