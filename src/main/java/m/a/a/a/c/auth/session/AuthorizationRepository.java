/*
 * Authorizes with a session, a username and password, and double coordinates. The Object return
 * and the Continuation follow Kotlin's suspending-call convention, yielding a ServiceResult of
 * SpeakerSetupInfo.
 */
package m.a.a.a.c.auth.session;

import java.io.IOException;

import app.jalretra.action.ServiceResult;
import app.voice.engine.RecognitionSession;
import app.model.SpeakerSetupInfo;

import kotlin.coroutines.Continuation;

public interface AuthorizationRepository {
    Object authorize(RecognitionSession session, String username, String password, double latitude, double longitude, Continuation<? super ServiceResult<SpeakerSetupInfo>> continuation) throws IOException;
}
