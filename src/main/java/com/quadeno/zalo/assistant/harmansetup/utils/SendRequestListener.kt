package com.quadeno.zalo.assistant.harmansetup.utils

import m.c.d.a
import m.c.f.b
import org.json.JSONObject

class SendRequestListener(private val callback: (Boolean, JSONObject?) -> Unit) : b {
    /**
     * A null response counts as failure, so the callback never sees (true, null).
     */
    override fun onResponse(response: JSONObject?) {
        response?.let {
            callback(true, response)
        } ?: run {
            callback(false, null)
        }
    }

    override fun onError(anError: a?) {
        callback(false, null)
    }
}
