package com.quadeno.zalo.assistant.harmansetup.utils

import m.c.b.a
import m.c.b.e
import m.c.b.f
import m.c.c.b
import m.c.g.c
import org.json.JSONObject

class SimpleHttp {
    /**
     * The callback gets true only with a non-null JSON response; every failure arrives as (false,
     * null).
     */
    fun sendRequest(url: String, body: Map<String, String>, callback: ((Boolean, JSONObject?) -> Unit)){
        val builder = a.c<Nothing>(url)
        builder.e_3.putAll(body)
        builder.a = e.MEDIUM
        val request = a<Nothing>(builder)
        request.e_3 = f.JSON_OBJECT
        request.o_3 = SendRequestListener(callback)

        // add the request to the queue and submit it to the executor matching its priority
        val queue = m.c.g.a.a()
        try {
            // If adding to the queue fails, the error is only printed and the request is still
            // submitted.
            queue.a.add(request)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        try {
            // The sequence number is taken from the queue's shared counter before submission.
            request.d = queue.b.incrementAndGet()
            if (request.b_4 == e.IMMEDIATE) {
                (b.a().a as m.c.c.c).b.submit(c(request))
            } else {
                (b.a().a as m.c.c.c).a.submit(c(request))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}
