/*
 * Owns one smart-home WebSocket connection. sendWebSocketMessage sends a JSON string on an open
 * socket, or queues it and starts a connect whose headers come from a fresh auth lookup. When a
 * client opens, it sends its own message, flushes the queue and adds an all-devices state query if
 * none went out; incoming state changes and control responses are posted on EventBus. onClose
 * reconnects after 1006 closes and after auth-style codes, with retryCount bounding the auth
 * retries.
 */
package app.smarthome.socket

import app.api.ServiceDefaults
import android.os.Binder
import android.text.TextUtils
import android.util.Log
import alexa.smarthome.parser.DeviceJsonParser
import app.auth.device.DeviceApiClient
import app.jalretra.action.ServiceResult
import app.helpers.Utils2
import app.model.EndpointState
import app.model.SmartHomeControlResponse
import app.model.UserData
import app.util.AppUtils2
import app.voice.engine.RecognitionSession
import java.net.URI
import org.greenrobot.eventbus.EventBus
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class WebSocketBinder(private val userData: UserData, private val authenticateUseCase: RecognitionSession) : Binder() {

    private val job = Job()

    private val scope = CoroutineScope(Dispatchers.Main + job)

    var socket: WebSocketClient? = null

    /**
     * Messages sent while a connect is underway; onOpen flushes them and a 1006 close clears them.
     * Its monitor also guards connecting.
     */
    private val pendingMessages = mutableListOf<String>()

    /**
     * Auth-retry budget: onOpen sets 3, and each auth-style close that finds it >= 0 decrements it
     * and retries, so repeated closes take it to 2, 1, 0, -1. The header build at 0 also stops the
     * session once, and at -1 retries stop until sendWebSocketMessage refills it.
     */
    private var retryCount = 2

    /**
     * True from when a connect is scheduled until the client opens or closes; while it is true,
     * outgoing messages are queued.
     */
    private var connecting = false

    private var reLoginInProgress = false

    suspend fun getControlWebSocketHeader(): Map<String, String> {
        val timeStamp = System.currentTimeMillis()
        val map = hashMapOf<String, String>()
        if (retryCount == 0 && !reLoginInProgress) {
            reLoginInProgress = true
            authenticateUseCase.stopSession()
        }
        // Unless this returns Success the map stays empty, and the connect still goes ahead with
        // no headers.
        val loginSuccess = DeviceApiClient.fetchAuthenInfo(authenticateUseCase, false)

        if (loginSuccess is ServiceResult.Success) {
            val authenDto = loginSuccess.data
            map["Authorization"] = AppUtils2.toAuthorization(authenDto.authenInfo)
            map["client-app-type"] = userData.kikiAppType
            map["device-type"] = userData.deviceType
            map["device-token"] = authenDto.deviceToken
            // One timeStamp feeds both this header and the hash, so the two always match.
            map["timestamp"] = timeStamp.toString()
            map["hash"] = AppUtils2.hashSC(
                userData.kikiAppType,
                userData.kikiAppSecret,
                timeStamp
            )
            map["device-id"] = ServiceDefaults.fallback
        }

        return map
    }

    private suspend fun initWebSocketWithMessage(message: String) {
        // Set here too because onClose calls this directly.
        connecting = true
        val header = getControlWebSocketHeader()
        socket = SmartHomeSocketClient(message, header, URI(userData.webSocketUrl), header)
        socket?.connect()
    }

    fun sendWebSocketMessage(msg: String) {
        if (retryCount < 0) {
            retryCount = 3
        }
        // Empty messages are dropped, so the empty endpoint used after a 1006 reconnect sends
        // nothing.
        if (TextUtils.isEmpty(msg)) {
            Log.e("WebSocket", "sendWebSocketMessage 1: $msg")

            return
        }
        synchronized(pendingMessages) {
            if (connecting) {
                Log.e("WebSocket", "sendWebSocketMessage 2: $msg")
                pendingMessages.add(msg)
            } else {
                val socketActual = socket
                if (socketActual?.isOpen == true) {
                    Log.e("WebSocket", "sendWebSocketMessage 3: $msg")
                    socketActual.send(msg)
                } else {
                    Log.e("WebSocket", "sendWebSocketMessage 4: $msg")
                    // Set before the coroutine runs, so sends that arrive meanwhile are queued
                    // instead of each starting another connect.
                    connecting = true
                    scope.launch {
                        initWebSocketWithMessage(msg)
                    }
                }
            }
        }
    }

    inner class SmartHomeSocketClient(
        private val endpoint: String,
        private val headers: Map<String, String>,
        uri: URI,
        httpHeaders: Map<String, String>
    ) : WebSocketClient(uri, httpHeaders) {

        /**
         * True after this client's first onOpen. A repeated onOpen then returns at once, and a
         * 1006 close reconnects with an empty endpoint instead of resending this one.
         */
        private var resetAfterClose: Boolean = false

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            Log.e("WebSocket", "onClose: $code:$reason")
            connecting = false
            // On 1006 the queue is discarded before a new client is built.
            if (code == 1006) {
                synchronized(pendingMessages) { pendingMessages.clear() }
                scope.launch {
                    if (resetAfterClose) {
                        initWebSocketWithMessage("")
                    } else {
                        initWebSocketWithMessage(endpoint)
                    }
                }
            }
            // Auth-style closes re-fetch auth info, forcing a refresh only when a non-empty reason
            // came with the close, then reconnect with the same endpoint; if the fetch fails, no
            // reconnect follows.
            if (code == 401 || code == 403 || code == 404 || code == 1002) {
                val forceRefresh = !TextUtils.isEmpty(reason)
                if (retryCount >= 0) {
                    retryCount--
                    scope.launch {
                        val loginSuccess =
                            DeviceApiClient.fetchAuthenInfo(authenticateUseCase, forceRefresh)
                        if (loginSuccess is ServiceResult.Success) {
                            initWebSocketWithMessage(endpoint)
                        }
                    }
                }
            }
        }

        override fun onMessage(message: String?) {
            if (message != null) {
                Log.e("WebSocket", "onWebSocketMsg: $message")
                try {
                    val json = JSONObject(message)
                    // Only frames shaped {type: message, payload: {...}} are handled; other frames
                    // and JSON errors are ignored.
                    if (json.has("type")) {
                        if (json.getString("type") == "message") {
                            if (json.has("payload")) {
                                val payload = json.getJSONObject("payload")
                                val deviceStates = ArrayList<EndpointState>()
                                if (payload.has("smarthome_device_state_change")) {
                                    deviceStates.addAll(
                                        DeviceJsonParser.parseDeviceStates(
                                            payload.getJSONArray(
                                                "smarthome_device_state_change"
                                            )
                                        )
                                    )
                                }
                                // Parsed state changes are posted as one ArrayList, and only when
                                // the list is non-empty.
                                if (deviceStates.size > 0) {
                                    EventBus.getDefault().post(deviceStates)
                                }
                                if (payload.has("smarthome_control_response")) {
                                    val smartHomeRespJson =
                                        payload.getJSONObject("smarthome_control_response")
                                    // A control response is posted only when both code and
                                    // endpoint_id are present; when a payload has both keys, the
                                    // states are posted first.
                                    val response =
                                        if (smartHomeRespJson.has("code") && smartHomeRespJson.has(
                                                "endpoint_id"
                                            )
                                        ) {
                                            val id = smartHomeRespJson.getString("endpoint_id")
                                            val code = smartHomeRespJson.getInt("code")
                                            SmartHomeControlResponse(
                                                code,
                                                id
                                            )
                                        } else {
                                            null
                                        }
                                    if (response != null) {
                                        EventBus.getDefault().post(response)
                                    }
                                }

                            }
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }

        override fun onOpen(handshake: ServerHandshake) {
            Log.e("WebSocket", "onOpen: ")
            reLoginInProgress = false
            // A successful open refills the auth-retry budget.
            retryCount = 3
            synchronized(pendingMessages) {
                // connecting must turn false before the flush; otherwise each sendWebSocketMessage
                // below would add to pendingMessages while the loop iterates it.
                connecting = false
                if (resetAfterClose) {
                    return
                }
                resetAfterClose = true
                // At most one AllDevice message goes out per open: endpoint X with queue
                // [AllDevice-1, Y, AllDevice-2] sends X, AllDevice-1 and Y and skips AllDevice-2.
                // Had X contained AllDevice, both queued ones would be skipped.
                var loadAllDevices = endpoint.contains("AllDevice")
                sendWebSocketMessage(endpoint)
                for (message in pendingMessages) {
                    if (message.contains("AllDevice") && loadAllDevices) {
                        continue
                    }
                    Log.e("TestKB", "onOpen: $message")
                    sendWebSocketMessage(message)
                    if (!loadAllDevices) {
                        loadAllDevices = message.contains("AllDevice")
                    }
                }

                pendingMessages.clear()
                if (!loadAllDevices) {

                    // No AllDevice message went out, so a query_state request for ALL_DEVICES is
                    // sent. Its id is AllDevice- plus the current milliseconds, which would match
                    // the check above.
                    val jsRequest = JSONObject()
                    jsRequest.put("id", "AllDevice-" + System.currentTimeMillis())
                    jsRequest.put("type", "message")
                    val jsonObjectPayload = JSONObject()
                    val jsonObjectSmartHome = Utils2.buildJsonPair(
                        "namespace",
                        "Alexa",
                        "name",
                        "query_state"
                    )
                    jsonObjectSmartHome.put("endpoint", "ALL_DEVICES")
                    jsonObjectPayload.put("smarthome_control", jsonObjectSmartHome)
                    jsRequest.put("payload", jsonObjectPayload)
                    val s = jsRequest.toString()
                    sendWebSocketMessage(s)
                }
            }
        }

        override fun onError(ex: Exception?) {

        }
    }


    companion object {
        const val DEFAULT_ATTEMPTS = 0
    }
}
