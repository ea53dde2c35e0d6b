/*
 * Declares a form-encoded POST to tts/stream whose response Retrofit converts to
 * AILabTTSHLSLinkDAO rather than a raw body.
 */
package app.api

import com.quadeno.zalo.assistant.core.data.dao.AILabTTSHLSLinkDAO
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TtsStreamApi {
    /**
     * Null arguments are left out of the form.
     */
    @FormUrlEncoded
    @POST("tts/stream")
    suspend fun streamSpeech(
        @Field("sig") signature: String?,
        @Field("input") inputSpeech: String?,
        @Field("apikey") apiKey: String?,
        @Field("encodeType") encodingType: String?,
        @Field("speakerId") speakerId: String?,
        @Field("appSrc") appSrc: String?): AILabTTSHLSLinkDAO?
}
