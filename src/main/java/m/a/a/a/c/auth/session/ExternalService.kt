package m.a.a.a.c.auth.session

import okhttp3.ResponseBody
import retrofit2.http.GET

interface ExternalService {
    /**
     * Absolute URL, so Retrofit ignores the configured base URL for this call.
     */
    @GET("https://ipinfo.io/json")
    suspend fun fetchIpInfo(): ResponseBody
}
