/*
 * Sends recognized text as a MessageInput JSON event to nlpAnalyzerService, using credentials
 * taken from the recognition session. It records request and receive timeline events and any
 * failures in the sessionLogger stats, then returns the directives from the response. Each
 * response keeps kikiInfoData in step: sessionKey goes into deviceId and, when asrSwitchEnabled is
 * false, a changed asrName is applied to asrConfigService and persisted. Payload error codes -12
 * and -10 cause cancelSession and then one resend with the credentials that call returns.
 */
package app.usecase.interactors

import app.jalretra.action.Action
import app.jalretra.action.DefaultSessionInfo
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.NLPIntent
import app.jalretra.action.ServiceResult
import app.voice.stats.VoiceEvent

class NLPUseCaseImpl(private val nlpAnalyzerService: app.voice.service.request.RequestHeaders,
					 private val asrConfigService: app.voice.service.SpeechSettings,
					 private val kikiInfoData: DefaultSessionInfo,
					 private val logService: app.voice.service.SpeechMarker,
					 private val sessionLogger: app.voice.stats.StatsSession,
					 private val asrSwitchEnabled: Boolean)
	: app.voice.engine.SpeechResultHandler {

	init {
	    // The recognizer language starts from the asrName already held in kikiInfoData.
	    asrConfigService.setLanguage(kikiInfoData.asrName)
	}

	override fun reset() {
		// The next successful response sets deviceId again from its sessionKey.
		kikiInfoData.deviceId = ""
	}

	/**
	 * NLP entry point
	 */
	override suspend fun fetchResults(preface: String, session: app.voice.engine.RecognitionSession,
									  platform: String, brand: String): ServiceResult<List<Action>?> {
		// Double quotes are stripped so the text cannot end the JSON string early. For example,
		// say "hi" becomes say hi.
		val body = "{\"event\": \"MessageInput\", \"payload\": { \"message\" : \""+ preface.replace("\"", "") +"\" }}"
		kikiInfoData.platform = platform
		val credentialsResult = session.getResult()
		// A credential failure is logged with its code and returned before any request is sent.
		if (credentialsResult is ServiceResult.Failure) {
			sessionLogger.stats.getResultLog().addEntry(credentialsResult.errorCode, credentialsResult.toString())
			return failure(credentialsResult)
		}

		sessionLogger.stats.getTimeline().addEvent(VoiceEvent.KIKI_REQUEST)
		// Any result that is not a Failure is treated as a Success that carries DeviceAuthenInfo.
		var response = nlpAnalyzerService.sendPayload(body, (credentialsResult as ServiceResult.Success<DeviceAuthenInfo>).data, brand)
		sessionLogger.stats.getTimeline().addEvent(VoiceEvent.KIKI_RECEIVE)

		if (response is ServiceResult.Failure) {
			sessionLogger.stats.getResultLog().addEntry(response.errorCode, response.toString())
			return failure(response)
		}

		var payload = (response as ServiceResult.Success<NLPIntent>).data
		// The request id is kept in the result log so later entries can be tied to this request.
		sessionLogger.stats.getResultLog().requestId = payload.requestId
		kikiInfoData.deviceId = payload.sessionKey

		// The language is switched only when asrSwitchEnabled is false. The new name is also
		// stored under last_asr_name_key.
		if ((kikiInfoData.asrName != payload.asrName) && !asrSwitchEnabled) {
			asrConfigService.setLanguage(payload.asrName)
			kikiInfoData.asrName = payload.asrName
			kikiInfoData.keyValueDB.putString("last_asr_name_key", payload.asrName)
		}
		if (!payload.isError) {
			return ServiceResult.Success<List<Action>?>(payload.directives)
		}

		// Only these two codes get the cancel-and-resend path. Any other error code falls through
		// to the failure below.
		if (payload.errorCode == -12 || payload.errorCode == -10) {
			val cancelSessionResult = session.cancelSession()
			if (cancelSessionResult is ServiceResult.Failure) {
				return failure(cancelSessionResult)
			}

			// retry
			sessionLogger.stats.getTimeline().addEvent(VoiceEvent.KIKI_REQUEST)
			response = nlpAnalyzerService.sendPayload(body, (cancelSessionResult as ServiceResult.Success<DeviceAuthenInfo>).data, brand)
			sessionLogger.stats.getTimeline().addEvent(VoiceEvent.KIKI_RECEIVE)
			if (response is ServiceResult.Failure) {
				sessionLogger.stats.getResultLog().addEntry(response.errorCode, response.toString())
				return failure(response)
			}

			// An error in the retried payload is returned as a Failure without retrying again, so
			// there is at most one retry.
			payload = (response as ServiceResult.Success<NLPIntent>).data

			kikiInfoData.deviceId = payload.sessionKey

			if ((kikiInfoData.asrName != payload.asrName) && !asrSwitchEnabled) {
				asrConfigService.setLanguage(payload.asrName)
				kikiInfoData.asrName = payload.asrName
				kikiInfoData.keyValueDB.putString("last_asr_name_key", payload.asrName)
			}
			if (payload.isError) {
				sessionLogger.stats.getResultLog().addEntry(payload.errorCode, payload.errorMsg)
				return failure(ServiceResult.Failure(Exception(payload.errorMsg), payload.errorCode))
			}
			return ServiceResult.Success<List<Action>?>(payload.directives)
		}
		
		// Payload errors are logged and returned as a Failure that carries the payload's code and
		// message.
		sessionLogger.stats.getResultLog().addEntry(payload.errorCode, payload.errorMsg)
		return failure(ServiceResult.Failure(Exception(payload.errorMsg), payload.errorCode))
	}

	// Failure extends the raw ServiceResult, so it is re-typed to the result this use case returns.
	@Suppress("UNCHECKED_CAST")
	private fun failure(result: ServiceResult<*>): ServiceResult<List<Action>?> = result as ServiceResult<List<Action>?>

	override fun applySettings(fieldMap: HashMap<String, String>) {
	        nlpAnalyzerService.setHeaders(fieldMap)
	}

}
