/*
 * Retrofit turns each suspend function into an HTTP call on a path relative to the client's base
 * URL. The annotations fix the method, path, form encoding and Accept header. Authorized calls
 * take the token as a parameter, so the caller supplies it on every call. Two pairs of functions
 * share an endpoint and differ only in whether lat and lon are sent.
 */
package app.smarthome.presenter

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import okhttp3.ResponseBody

/**
 * Device service of the Kiki backend: manufacturers, discovery, speakers, skills and sections.
 * Like smarthome.homemanager.SmartHomeApi, calls post form fields with the auth string in the
 * Authorization header and return the raw body; callers parse the JSON themselves.
 */
interface SmartHomeApi {

    /**
     * For a suspend function returning the body, a non-2xx status throws HttpException and a
     * network failure throws IOException. The presenters catch both as Exception.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/get-manufacture-auth-url")
    @FormUrlEncoded
    suspend fun getManufactureAuthUrl(@Header("Authorization") token: String,
                                      @Field("name") name: String): ResponseBody

    /**
     * lat and lon are Doubles, so Retrofit writes them in Double.toString form: 10.5 is sent as
     * "10.5".
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/discover-devices")
    @FormUrlEncoded
    suspend fun discoverDevices(@Header("Authorization") token: String,
                                @Field("name") name: String,
                                @Field("lat") lat: Double,
                                @Field("lon") lon: Double,
                                @Field("sync_type") syncType: Int): ResponseBody

    /**
     * Same endpoint as discoverDevices, without lat and lon.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/discover-devices")
    @FormUrlEncoded
    suspend fun discoverDevicesWithoutLocation(@Header("Authorization") token: String,
                                               @Field("name") name: String,
                                               @Field("sync_type") syncType: Int): ResponseBody

    /**
     * remove_device is an Int field, sent as its decimal text.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/unlink-account")
    @FormUrlEncoded
    suspend fun unlinkAccount(@Header("Authorization") token: String,
                              @Field("name") name: String,
                              @Field("remove_device") removeDevice: Int): ResponseBody

    /**
     * Only endpoint_id is sent besides the Authorization header.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/get-smart-speaker-info")
    @FormUrlEncoded
    suspend fun getSmartSpeakerInfo(@Header("Authorization") token: String,
                                    @Field("endpoint_id") endpointId: String): ResponseBody

    /**
     * Each returned ResponseBody holds an open connection until it is read or closed by the
     * caller.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/get-manufactures")
    @FormUrlEncoded
    suspend fun getManufactures(@Header("Authorization") token: String,
                                @Field("name") name: String): ResponseBody

    /**
     * Keys come from the Field annotations, not the Kotlin names, so payload is sent as event.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/send-event")
    @FormUrlEncoded
    suspend fun sendEvent(@Header("Authorization") token: String,
                          @Field("device_id") deviceId: String,
                          @Field("event") payload: String,
                          @Field("device_token") deviceToken: String): ResponseBody

    /**
     * Sent without auth or form fields, so the signing interceptor leaves it as it is.
     */
    @Headers("Accept: application/json")
    @GET("api/smarthome/get-skills")
    suspend fun getSkills(): ResponseBody

    /**
     * structure_id is the only form field.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/get-structures-and-devices")
    @FormUrlEncoded
    suspend fun getStructuresAndDevices(@Header("Authorization") token: String,
                                        @Field("structure_id") structureId: String): ResponseBody

    /**
     * Like getSkills, this is a GET with no Authorization header and no fields.
     */
    @Headers("Accept: application/json")
    @GET("api/smarthome/get-kiki-sections")
    suspend fun getKikiSections(): ResponseBody

    /**
     * It takes the same endpoint_id field as getSmartSpeakerInfo.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/revoke-authorization")
    @FormUrlEncoded
    suspend fun revokeAuthorization(@Header("Authorization") token: String,
                                    @Field("endpoint_id") endpointId: String): ResponseBody

    /**
     * The form keys are mac and type; the Kotlin names macAddress and linkType are not sent.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/link-smart-speaker")
    @FormUrlEncoded
    suspend fun linkSmartSpeaker(@Header("Authorization") token: String,
                                 @Field("mac") macAddress: String,
                                 @Field("type") linkType: String,
                                 @Field("lat") lat: Double,
                                 @Field("lon") lon: Double): ResponseBody

    /**
     * Same endpoint as linkSmartSpeaker, without lat and lon.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/link-smart-speaker")
    @FormUrlEncoded
    suspend fun linkSmartSpeakerWithoutLocation(@Header("Authorization") token: String,
                                                @Field("mac") macAddress: String,
                                                @Field("type") linkType: String): ResponseBody
}
