/*
 * Adds signing fields to every POST with a form body. The original fields are copied first. Then
 * device type, app type, timestamp, a hash from AppUtils2.hashSC and the version code are
 * appended. Other requests go on unchanged.
 */
package app.net

import app.resources.AppUtils2
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SigningInterceptor(
    private val appType: String,
    private val appSck: String,
    private val appVersionCode: Int
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        val requestBuilder = chain.request().newBuilder()
        if ("POST" == originalRequest.method && originalRequest.body is FormBody) { // kiem tra co phai la body
            val newFormBody = FormBody.Builder()
            val oidFormBody: FormBody = originalRequest.body as FormBody
            // Copying the encoded names and values through addEncoded keeps them from being
            // escaped a second time.
            for (i in 0 until oidFormBody.size) { // body cat object vao tung truong
                newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i))
            }
            // The same timestamp feeds both the timestamp field and the hash, so the two agree.
            val timestamp = System.currentTimeMillis()
            newFormBody
                .addEncoded("device_type", "ANDROID")
                .addEncoded("client_app_type", appType)
                .addEncoded("timestamp", timestamp.toString())
                .addEncoded("hash", AppUtils2.hashSC(appType, appSck, timestamp)) // password sinh tu cac tham so khac
                .addEncoded("version_code", "$appVersionCode")
            originalRequest = requestBuilder.post(newFormBody.build()).build()
        } else {
            // Non-POST or non-form requests are rebuilt without changes.
            originalRequest = requestBuilder.build()
        }
        return chain.proceed(originalRequest)
    }


}
