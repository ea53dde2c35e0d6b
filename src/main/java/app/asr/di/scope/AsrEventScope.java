package app.asr.di.scope;

import d0.a.p0;

import java.util.ArrayList;
import java.util.List;

import app.voice.service.SpeechCompletion;

/**
 * events is a plain ArrayList with no locking around it.
 */
public final class AsrEventScope implements d0.a.f0 {
    public final List<SpeechCompletion> events = new ArrayList();

    @Override
    public o.x.f getCoroutineContext() {
        d0.a.d0 dispatcher = p0.a;
        return d0.a.k2.m.b;
    }
}
