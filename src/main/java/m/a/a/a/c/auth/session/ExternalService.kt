package m.a.a.a.c.auth.session

import okhttp3.ResponseBody
import retrofit2.http.GET

interface ExternalService {
    /**
     * Relative to the service's base URL, the "ip_location_url" setting (BaseUrlProvider).
     */
    @GET("json")
    suspend fun fetchIpInfo(): ResponseBody
}
