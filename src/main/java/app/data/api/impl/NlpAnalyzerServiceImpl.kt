/*
 * Sends chat text to the event endpoint through serviceProvider.kikiService and wraps the outcome
 * in a ServiceResult. Extra form fields come from setHeaders, which must run before sendPayload to
 * take effect. The map is replaced with an empty one after every attempt, so each set applies to
 * one request. Any error, including a null response body, comes back as a Failure rather than
 * being thrown.
 */
package app.data.api.impl

import app.api.ServiceDefaults
import app.api.ServiceProvider
import app.jalretra.action.DeviceAuthenInfo
import app.jalretra.action.NLPIntent
import app.jalretra.action.ServiceResult
import app.jalretra.action.SessionInfo
import app.resources.AppUtils2
import app.voice.service.SpeechMarker
import app.voice.service.request.RequestHeaders
import app.voice.stats.StatsSession
import java.util.Objects

class NlpAnalyzerServiceImpl(
    private val serviceProvider: ServiceProvider,
    private val kikiInfoDataProvider: SessionInfo,
    private val sessionLogger: StatsSession
) : RequestHeaders, SpeechMarker {
    /**
     * Extra form fields for the next request only; empty by default.
     */
    private var fieldMap: HashMap<String, String> = HashMap()
    override suspend fun sendPayload(text: String, authInfo: DeviceAuthenInfo, groupId: String): ServiceResult<NLPIntent> {
        return try {
            // session stats and location are read before the request is sent
            val latitudeStats = sessionLogger.stats
            kikiInfoDataProvider.location.lat
            // A null stats value throws here, before any network call, and ends as a Failure with
            // code 150.
            Objects.requireNonNull(latitudeStats)
            val longitudeStats = sessionLogger.stats
            kikiInfoDataProvider.location.lon
            Objects.requireNonNull(longitudeStats)
            val responseBody = serviceProvider.kikiService.sendEvent(
                AppUtils2.sanitize(authInfo.authenInfo),
                authInfo.deviceToken,
                text,
                kikiInfoDataProvider.asrName,
                kikiInfoDataProvider.nluName,
                kikiInfoDataProvider.platform,
                kikiInfoDataProvider.location.lat,
                kikiInfoDataProvider.location.lon,
                kikiInfoDataProvider.deviceId,
                "session.chat",
                groupId,
                ServiceDefaults.fallback,
                fieldMap)
            // A null body throws at !! and is also reported through the catch.
            ServiceResult.Success(AppUtils2.readBody(responseBody!!))
        } catch (e: Throwable) {
            @Suppress("UNCHECKED_CAST")
            (ServiceResult.Failure(e, 150) as ServiceResult<NLPIntent>)
        } finally {
            // Runs on success and failure alike, so a map set for one call never carries over to
            // the next.
            fieldMap = HashMap()
        }
    }

    override fun setHeaders(fieldMap: HashMap<String, String>) {
        this.fieldMap = fieldMap
    }

}
