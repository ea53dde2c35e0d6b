/*
 * Adapts a JSON request listener to one (success, json) callback: true with the object only for a
 * non-null response, and false with null for a null response or any error.
 */
package com.quadeno.zalo.assistant.harmansetup.utils

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import org.json.JSONObject

class SendRequestListener(private val callback: (Boolean, JSONObject?) -> Unit) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject?) {
        response?.let {
            callback(true, response)
        } ?: run {
            callback(false, null)
        }
    }

    override fun onError(anError: ANError?) {
        callback(false, null)
    }
}
