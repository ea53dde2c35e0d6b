/*
 * Declares the smart-home HTTP endpoints as a Retrofit interface: each method is a suspending
 * form-encoded POST that sends the caller's token in the Authorization header and returns the raw
 * ResponseBody, so callers such as NightModeServiceImpl parse the JSON reply themselves. Several
 * endpoints are reached by two methods that send different field sets to the same path.
 */
package smarthome.homemanager

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

import okhttp3.ResponseBody

interface SmartHomeApi {

    /**
     * Creates a room under the given structure; room_type is passed as free text with no check
     * here.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/create-room")
    @FormUrlEncoded
    suspend fun createRoom(@Header("Authorization") token: String,
                          @Field("structure_id") structureId: String,
                          @Field("name") name: String,
                          @Field("room_type") roomType: String): ResponseBody

    /**
     * The zoneId parameter is sent under the room_id form key.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/remove-room")
    @FormUrlEncoded
    suspend fun removeRoom(@Header("Authorization") token: String,
                          @Field("room_id") zoneId: String): ResponseBody

    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-room")
    @FormUrlEncoded
    suspend fun editRoom(@Header("Authorization") token: String,
                        @Field("room_id") zoneId: String,
                        @Field("name") name: String): ResponseBody

    /**
     * Here zoneId is sent as structure_id.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/remove-structure")
    @FormUrlEncoded
    suspend fun removeStructure(@Header("Authorization") token: String,
                               @Field("structure_id") zoneId: String): ResponseBody

    /**
     * Retrofit leaves a form field out of the body when its value is null, so a null roomId sends
     * only endpoint_id and structure_id.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/set-device-location")
    @FormUrlEncoded
    suspend fun setDeviceLocation(@Header("Authorization") token: String,
                                  @Field("endpoint_id") endpointId: String,
                                  @Field("structure_id") structureId: String,
                                  @Field("room_id") roomId: String?): ResponseBody

    /**
     * Same path as setDeviceLocation, but never sends a room_id field.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/set-device-location")
    @FormUrlEncoded
    suspend fun setDeviceStructure(@Header("Authorization") token: String,
                                   @Field("endpoint_id") endpointId: String,
                                   @Field("structure_id") structureId: String): ResponseBody

    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-device")
    @FormUrlEncoded
    suspend fun editDeviceName(@Header("Authorization") token: String,
                               @Field("endpoint_id") endpointId: String,
                               @Field("name") name: String): ResponseBody

    @Headers("Accept: application/json")
    @POST("api/smarthome/remove-device")
    @FormUrlEncoded
    suspend fun removeDevice(@Header("Authorization") token: String,
                             @Field("endpoint_id") endpointId: String): ResponseBody

    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-structure")
    @FormUrlEncoded
    suspend fun editStructureName(@Header("Authorization") token: String,
                                  @Field("structure_id") structureId: String,
                                  @Field("name") name: String): ResponseBody

    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-structure-address")
    @FormUrlEncoded
    suspend fun editStructureAddress(@Header("Authorization") token: String,
                                     @Field("structure_id") structureId: String,
                                     @Field("lat") lat: Double,
                                     @Field("lon") lon: Double,
                                     @Field("address") address: String): ResponseBody

    /**
     * Shares the edit-structure-address path with editStructureAddress but sends a province_id
     * instead of coordinates and address text.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-structure-address")
    @FormUrlEncoded
    suspend fun editStructureAddressProvince(@Header("Authorization") token: String,
                                             @Field("structure_id") structureId: String,
                                             @Field("province_id") provinceId: String): ResponseBody

    /**
     * Reading night mode still uses POST, with the endpoint id under the key endpoint rather than
     * endpoint_id as in the smarthome paths; this path starts under avs rather than api.
     */
    @Headers("Accept: application/json")
    @POST("avs/api/board/get-night-mode")
    @FormUrlEncoded
    suspend fun getNightMode(@Header("Authorization") token: String, @Field("endpoint") endpointId: String): ResponseBody

    /**
     * stateInfo travels as one form field holding a JSON string; NightModeServiceImpl fills it
     * from AvsConnectionState2.toJson().
     */
    @Headers("Accept: application/json")
    @POST("avs/api/board/set-night-mode")
    @FormUrlEncoded
    suspend fun setNightMode(@Header("Authorization") token: String, @Field("endpoint") endpointId: String, @Field("data") stateInfo: String): ResponseBody

    /**
     * Retrofit resolves a path that begins with a slash from the host root, so any path part of
     * the base URL is dropped for this call and the next, unlike the relative paths above.
     */
    @Headers("Accept: application/json")
    @POST("/api/smarthome/update-nested-room")
    @FormUrlEncoded
    suspend fun updateNestedRoom(@Header("Authorization") token: String,
                                 @Field("zone_id") mainZoneId: String,
                                 @Field("room_id") roomId: String): ResponseBody

    /**
     * followingId is sent under room_id, the same key updateNestedRoom uses for its roomId.
     */
    @Headers("Accept: application/json")
    @POST("/api/smarthome/update-followed-zone")
    @FormUrlEncoded
    suspend fun updateFollowedZone(@Header("Authorization") token: String,
                                   @Field("zone_id") mainZoneId: String,
                                   @Field("room_id") followingId: String): ResponseBody

    /**
     * The speaker is identified by serial_number rather than by an endpoint or structure id.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-smart-speaker-address")
    @FormUrlEncoded
    suspend fun editSmartSpeakerAddress(@Header("Authorization") token: String,
                                        @Field("serial_number") serialNumber: String,
                                        @Field("lat") lat: Double,
                                        @Field("lon") lon: Double,
                                        @Field("address") address: String): ResponseBody

    /**
     * Same path as editSmartSpeakerAddress, keyed by serial_number, but sending a province_id in
     * place of coordinates and address.
     */
    @Headers("Accept: application/json")
    @POST("api/smarthome/edit-smart-speaker-address")
    @FormUrlEncoded
    suspend fun editSmartSpeakerAddressProvince(@Header("Authorization") token: String,
                                                @Field("serial_number") serialNumber: String,
                                                @Field("province_id") provinceId: String): ResponseBody

    /**
     * Takes no address fields; only the token and the coordinates are sent.
     */
    @Headers("Accept: application/json")
    @POST("api/get-location-address")
    @FormUrlEncoded
    suspend fun getLocationAddress(@Header("Authorization") token: String,
                                   @Field("lat") lat: Double,
                                   @Field("lon") lon: Double,
                                   ): ResponseBody
}
