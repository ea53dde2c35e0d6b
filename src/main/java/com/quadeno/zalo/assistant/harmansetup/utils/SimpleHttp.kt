package com.quadeno.zalo.assistant.harmansetup.utils

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import org.json.JSONObject

class SimpleHttp {
    /**
     * The callback gets true only with a non-null JSON response; every failure arrives as (false,
     * null).
     */
    fun sendRequest(url: String, body: Map<String, String>, callback: ((Boolean, JSONObject?) -> Unit)){
        // form POST, queued on the network executor; the JSON object answer goes to the listener
        AndroidNetworking.post(url)
            .addBodyParameter(body)
            .setPriority(Priority.MEDIUM)
            .build()
            .getAsJSONObject(SendRequestListener(callback))
    }
}
