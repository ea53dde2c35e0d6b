/*
 * Fetches a text-to-speech audio link: getTTSLinkFor signs its request parameters with
 * createSignature and calls the TTS service with the signature and the same values. Error code 0
 * yields a Success holding the response URL as an audio link; any other code or thrown error
 * yields Failure code 160.
 */
package app.data.api.impl

import app.api.ServiceProvider
import app.jalretra.action.Audio
import app.jalretra.action.ServiceResult
import app.jalretra.action.SessionInfo
import app.resources.toAudioLink
import app.voice.service.request.ResponseParser
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeSet

@Suppress("UNCHECKED_CAST")
internal class AILabTTSRepoImpl(
    private val serviceProvider: ServiceProvider,
    private val apiKey: String,
    private val secretKey: String,
    private val kikiInfoDataProvider: SessionInfo,
    private val appSrc: String
) : ResponseParser {

    override suspend fun getTTSLinkFor(text: String): ServiceResult<Audio.Link> {
        val service = serviceProvider.getTtsService()
        return try {
            // These must match the arguments to streamSpeech, since the signature covers them; the
            // text is signed under "input".
            val map = mapOf(
                "input" to text,
                "apikey" to apiKey,
                "encodeType" to kikiInfoDataProvider.protocolVersion,
                "speakerId" to kikiInfoDataProvider.voiceCode,
                "appSrc" to appSrc
            )
            val sig = createSignature(map, secretKey)
            val response = service.streamSpeech(
                sig, text, apiKey,
                kikiInfoDataProvider.protocolVersion,
                kikiInfoDataProvider.voiceCode,
                appSrc
            )
            // A null response throws here and is caught below as a Failure.
            if (response!!.errorCode == 0) {
                ServiceResult.Success(response.url.toAudioLink())
            } else {
                val ex = Exception("TTS error code ${response.errorCode}")
                ServiceResult.Failure(ex, 160) as ServiceResult<Audio.Link>
            }
        } catch (ex: Throwable) {
            ServiceResult.Failure(ex, 160) as ServiceResult<Audio.Link>
        }
    }

    /**
     * MD5 hex of the sorted key=value pairs (without excluded keys) followed by the secret key.
     */
    fun createSignature(params: Map<String, String>, secretKey: String): String {
        // TreeSet sorts keys so the signed string ignores map order: apikey, appSrc, encodeType,
        // input, speakerId, concatenated as key=value with no separator, then the secret key.
        val keys = TreeSet<String>(params.keys)
        val builder = StringBuilder()
        for (key in keys) {
            if (excludedKeys.contains(key).not()) {
                builder.append(key).append("=").append(params[key])
            }
        }
        builder.append(secretKey)
        return try {
            val digest = MessageDigest.getInstance("MD5")
            val messageDigest = digest.digest(builder.toString().toByteArray())
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // Masking gives 0..255 and the loop left-pads, so byte 10 becomes "0a" and each
                // byte adds two hex digits.
                val h = StringBuilder(Integer.toHexString(0xFF and aMessageDigest.toInt()))
                while (h.length < 2) {
                    h.insert(0, "0")
                }
                hexString.append(h)
            }
            hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            // Without MD5 the method returns an empty string rather than throwing.
            e.printStackTrace()
            ""
        }
    }

    companion object {
        // Keys left out of the signature
        private val excludedKeys = TreeSet<String>().apply {
            add("sig")
        }
    }
}
