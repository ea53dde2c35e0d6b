package com.quadeno.zalo.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;

import app.api.AccountApi;
import app.api.ServiceDefaults;
import app.api.ServiceProvider;
import app.auth.device.DeviceApiClient;
import app.voice.engine.RecognitionSession;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import stubs.backend.BackendStandIn;

/** A backend call whose session the backend does not know (-10) renews it once and is sent again. */
@RunWith(AppTestRunner.class)
public class SessionRenewalTest {

    @After
    public void tearDown() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void unknownSessionIsRenewedOnce() throws Exception {
        BackendStandIn backend = StandIns.backend(3);
        SignInTest.signIn();
        // Kept so the end of the test can show that the auth token changed.
        String oldToken = SignInTest.session().authenInfo.authToken;
        backend.stop();
        backend = StandIns.backend(3); // restarted: knows no token of the stored session
        try {
            RecognitionSession session = KoinJavaComponent.get(RecognitionSession.class);
            AccountApi api = KoinJavaComponent.<ServiceProvider>get(ServiceProvider.class).getLoggingService();
            // The call takes its auth token as an argument, so runApi can run it again with a new
            // token after renewing.
            Function2 call = (auth, c) -> api.requestDevice((String) auth, ServiceDefaults.fallback, (Continuation) c);
            // runBlocking blocks the test thread until runApi's coroutine completes and returns
            // its result.
            JSONObject answer = (JSONObject) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2) (scope, c) -> DeviceApiClient.INSTANCE.runApi(session, call, (Continuation) c));
            assertEquals(0, answer.getInt("code"));
            String user = SignInTest.session().authenInfo.userId;
            // On the restarted backend, both the returned device token and the stored one belong
            // to the signed-in user, so the renewed session is registered there.
            assertEquals(user, backend.userOfDeviceToken(answer.getString("device_token")));
            assertEquals(user, backend.userOfDeviceToken(SignInTest.session().deviceToken));
            assertNotEquals(oldToken, SignInTest.session().authenInfo.authToken);
        } finally {
            backend.stop();
        }
    }
}
