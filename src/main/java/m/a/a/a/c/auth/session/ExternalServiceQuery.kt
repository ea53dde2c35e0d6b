/*
 * Turns the "loc" field of the IP lookup response into a latitude/longitude pair.
 */
package m.a.a.a.c.auth.session

import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

class ExternalServiceQuery(private val externalService: ExternalService) {
    // Yields (-1, -1) when the location cannot be fetched or parsed.
    suspend fun getLocationFromApi(): Pair<Float, Float> {
        return try {
            val response = externalService.fetchIpInfo()
            val result = JSONObject(response.string()).getString("loc").split(",")
            // E.g. "37.5,127.0" gives (37.5f, 127.0f); without a comma, result[1] throws and the
            // catch returns (-1, -1).
            result[0].toFloat() to result[1].toFloat()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            -1.0f to -1.0f
        }
    }
}
