package app.di.modules2;

import o.z.b.p;
import collect.k;
import collect.m_2;
import collect.x;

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

/**
 * Each invoke builds a new ChainDirectiveInteractor; the ten unnamed dependencies come in
 * constructor order, CarCommandParser first and CarSettingsReader last.
 */
public final class ComponentDefinition extends m_2 implements p {
    public static final ComponentDefinition INSTANCE = new ComponentDefinition();

    public ComponentDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiverArg, Object itArg) {
        // Wrong argument types fail at these casts with ClassCastException.
        g0.c.c.n.a receiver = (g0.c.c.n.a) receiverArg;
        g0.c.c.k.a parameters = (g0.c.c.k.a) itArg;
        k.e(receiver, "$receiver");
        k.e(parameters, "it");
        // Only StatsSession is requested with a name, "session_logger", the same one
        // AsrDefinition, EventDefinition and SessionLoggerDefinition use.
        return new ChainDirectiveInteractor((CarCommandParser) receiver.b(x.a(CarCommandParser.class), null, null), (ResultFetcher) receiver.b(x.a(ResultFetcher.class), null, null), (CarCommandHandler) receiver.b(x.a(CarCommandHandler.class), null, null), (CarControlApi) receiver.b(x.a(CarControlApi.class), null, null), (CarWindowListener) receiver.b(x.a(CarWindowListener.class), null, null), (CarWindowApi) receiver.b(x.a(CarWindowApi.class), null, null), (CarClimateApi) receiver.b(x.a(CarClimateApi.class), null, null), (CommandMapper) receiver.b(x.a(CommandMapper.class), null, null), (CarCommand) receiver.b(x.a(CarCommand.class), null, null), (CarSettingsReader) receiver.b(x.a(CarSettingsReader.class), null, null), (StatsSession) receiver.b(x.a(StatsSession.class), o.a.a.a.y0.m.o1.c.z0("session_logger"), null));
    }
}
