/*
 * Declares the form-encoded account endpoints, asking for JSON: registration by user and device
 * id, then device request and logout, which also carry an Authorization header.
 */
package app.api

import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface AccountApi {

    /**
     * Each method returns the raw body, so JSON parsing is up to the caller; Retrofit leaves any
     * null field argument out of the form.
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/register_user/")
    suspend fun registerUser(
        @Field("user_id") userId: String?,
        @Field("device_id") deviceId: String?
    ): ResponseBody?

    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/request_device/")
    suspend fun requestDevice(
        @Header("Authorization") authorizationStr: String?,
        @Field("device_id") deviceId: String?
    ) : ResponseBody?

    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/logout/")
    suspend fun logout(
        @Header("Authorization") authorizationStr: String?,
        @Field("device_id") deviceId: String?
    ) : ResponseBody?

}
