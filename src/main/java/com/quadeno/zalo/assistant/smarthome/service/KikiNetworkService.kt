/*
 * Bound service that builds one WebSocketBinder from the injected UserData and RecognitionSession
 * when created, returns that binder to clients that bind, and closes the binder's socket when the
 * service is destroyed.
 */
package com.quadeno.zalo.assistant.smarthome.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.voice.engine.RecognitionSession
import app.model.UserData
import app.smarthome.socket.WebSocketBinder
import org.koin.android.ext.android.inject

class KikiNetworkService : Service() {
    var networkManager: WebSocketBinder? = null
    private val controller: UserData by inject()
    private val client: RecognitionSession by inject()

    override fun onCreate() {
        super.onCreate()
        networkManager = WebSocketBinder(controller, client)
    }

    override fun onDestroy() {
        super.onDestroy()
        networkManager?.socket?.close()
    }


    override fun onBind(intent: Intent?): IBinder? {
        return networkManager
    }
}
