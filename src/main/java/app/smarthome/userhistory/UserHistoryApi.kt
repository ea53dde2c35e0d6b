/*
 * Declares Retrofit calls for reading and saving a private-mode option. Each is a form-encoded
 * POST that sends the caller's Authorization header and a device token, and returns the raw
 * response body for the caller to parse.
 */
package app.smarthome.userhistory

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserHistoryApi {

    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/get_option_private_mode/")
    suspend fun getOptionPrivateMode(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String
    ): ResponseBody

    /**
     * The Boolean option is sent as a form field, so Retrofit writes it as the text "true" or
     * "false".
     */
    @Headers("Accept: application/json")
    @FormUrlEncoded
    @POST("api/save_option_private_mode/")
    suspend fun saveOptionPrivateMode(
        @Header("Authorization") authHeader: String,
        @Field("device_token") deviceToken: String,
        @Field("option") option: Boolean
    ): ResponseBody

}
