/*
 * Turns streaming speech-recognition replies from an OkHttp WebSocket into Messages on the owning
 * KikiAsrRecorder's handler. Partial text goes out as what 102, a final transcript as an AsrResult
 * under 104, and errors as 103 with an Integer code. The listener shares isRecording, isFinished,
 * lastActivityTime and timeoutStamp with the recorder. A close or failure ends recording only if
 * the stamp still holds the value captured at construction.
 */
package app.asr.kiki;

import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.net.SocketException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;

import app.voice.service.SpeechListener;

public final class AsrWebSocketListener extends WebSocketListener {
	public final KikiAsrRecorder recorder;
	
	public final long startTime;
	
	public AsrWebSocketListener(KikiAsrRecorder kikiAsrRecorder) {
		super();
		this.recorder = kikiAsrRecorder;
		// Snapshot of the recorder's stamp; the close and failure callbacks compare against it, so
		// a listener whose session the stamp has moved past cannot clear isRecording.
		this.startTime = kikiAsrRecorder.timeoutStamp.get();
	}
	
	@Override
	public void onClosing(WebSocket webSocket, int code, String reason) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(reason, "reason");
		if (this.recorder.timeoutStamp.compareAndSet(this.startTime, System.currentTimeMillis())) {
			this.recorder.isRecording = false;
		}
	}
	
	@Override
	public void onFailure(WebSocket webSocket, Throwable t, Response response) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(t, "t");
		if ((t instanceof IOException) && !(t instanceof SocketException)) {
			// IOExceptions other than SocketException are reported with code 116; socket errors
			// only end recording below.
			Message.obtain(this.recorder.handler, 103, 116).sendToTarget();
		}
		if (this.recorder.timeoutStamp.compareAndSet(this.startTime, System.currentTimeMillis())) {
			this.recorder.isRecording = false;
		}
	}
	
	@Override
	public void onMessage(WebSocket webSocket, String text) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(text, "text");
		// Replies arriving after recording stops are dropped, and a kept reply refreshes
		// lastActivityTime before parsing.
		if (this.recorder.isRecording) {
			this.recorder.lastActivityTime = System.currentTimeMillis();
			try {
				// A missing key or an empty hypotheses array throws JSONException, which reports
				// code 115 and stops recording.
				JSONObject asrResponse = new JSONObject(text);
				int status = asrResponse.getInt("status");
				String transcript = asrResponse.getJSONObject("result").getJSONArray("hypotheses").getJSONObject(0)
						.getString("transcript_normed");
				boolean isFinal = asrResponse.getJSONObject("result").getBoolean("final");
				String id = asrResponse.getString("id");
				AsrResult result = new AsrResult(status, transcript, isFinal, id, null);
				// Any non-zero status sends code 116 and stops recording.
				if (status != 0) {
					Message.obtain(this.recorder.handler, 103, 116).sendToTarget();
					this.recorder.isRecording = false;
				} else {
					if (!(result.id.length() == 0)) {
						Objects.requireNonNull(this.recorder.sessionLogger.getStats());
					}
					Message msg = null;
					// A final reply ends the session: empty text gives code 117, otherwise the
					// whole AsrResult goes under 104; an empty partial sends nothing.
					if (result.isFinal) {
						this.recorder.isFinished = true;
						this.recorder.isRecording = false;
						if (TextUtils.isEmpty(result.text)) {
							msg = Message.obtain(this.recorder.handler, 103, 117);
						} else {
							msg = Message.obtain(this.recorder.handler, 104, result);
						}
					} else if (TextUtils.isEmpty(result.text)) {
						return;
					} else {
						msg = Message.obtain(this.recorder.handler, 102, result.text);
					}
					msg.sendToTarget();
				}
			} catch (JSONException e) {
				Message.obtain(this.recorder.handler, 103, 115).sendToTarget();
				this.recorder.isRecording = false;
			}
		}
	}
	
	@Override
	public void onOpen(WebSocket webSocket, Response response) {
		Intrinsics.checkNotNullParameter(webSocket, "webSocket");
		Intrinsics.checkNotNullParameter(response, "response");
		// The observer must be set before the socket opens, or the else branch throws.
		this.recorder.isFlushPending = true;
		SpeechListener asrStateObserver = this.recorder.getAsrStateObserver();
		if (asrStateObserver != null) {
			asrStateObserver.onResume();
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("asrStateObserver");
			throw null;
		}
	}
}
