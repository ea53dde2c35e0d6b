/*
 * Declares one form-encoded POST that reports an event with device token, speech and language
 * settings, location, session fields and device id, plus any extra fields from the map.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface EventApi {
    /**
     * Lat and lon are Floats sent as their text form; each map entry becomes another form field,
     * and Retrofit rejects null keys or values there.
     */
    @POST("api/event/")
    @FormUrlEncoded
    @Headers("Accept: application/json")
    suspend fun sendEvent(
        @Header("Authorization") authHeader: String?,
        @Field("device_token") deviceToken: String?,
        @Field("event") event: String?,
        @Field("asr") asrType: String?,
        @Field("nlu_type") nluType: String?,
        @Field("micro_source") microSource: String?,
        @Field("lat") latitude: Float,
        @Field("lon") longitude: Float,
        @Field("session_key") sessionKey: String?,
        @Field("session_state") sessionType: String?,
        @Field("asr_request_id") asrRequestId: String?,
        @Field("device_id") deviceId: String?,
        @FieldMap optional: HashMap<String, String>
    ): ResponseBody?
}
