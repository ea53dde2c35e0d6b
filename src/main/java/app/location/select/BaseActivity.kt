/*
 * Base activity that binds to a WebSocket service in onCreate and unbinds in onDestroy; subclasses
 * name the service class. sendWebSocketMessage first checks for an active network, then sends
 * through the bound binder, or, when not yet bound, stores the message so the connection callback
 * sends it once the service connects. Subclasses are told of each connect, with a flag that is
 * true only the first time, and of disconnects, and they must handle network loss.
 */
package app.location.select

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.IBinder
import app.resources.utils.AppUtils2
import app.smarthome.socket.WebSocketBinder
import com.quadeno.zalo.assistant.R

abstract class BaseActivity : DeepLinkActivity(), WebSocketSender {

    /**
     * Set and cleared only by connection; sending requires both this and isBound.
     */
    private var mService: WebSocketBinder? = null
    private var isBound = false
    /**
     * Only one pending message is held, so a second send before the service connects replaces the
     * first.
     */
    private var isNeedToResendMsg = false
    private var lastMsg = ""
    private var isFirstServiceConnection = true

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            mService = service as WebSocketBinder
            isBound = true
            if (isNeedToResendMsg) {
                // The resend passes showToastError true, so with no network it shows the toast and
                // returns false, and the stored message is then cleared and lost.
                sendWebSocketMessage(lastMsg, true)
                isNeedToResendMsg = false
                lastMsg = ""
            }
            onWebSocketServiceConnected(isFirstServiceConnection)
            isFirstServiceConnection = false
        }

        override fun onServiceDisconnected(arg0: ComponentName?) {
            isBound = false
            mService = null
            onWebSocketServiceDisconnect()
        }
    }

    /**
     * Bound in onCreate; the service must return a WebSocketBinder from onBind, or the cast in
     * onServiceConnected throws.
     */
    abstract val serviceClass: Class<*>


    override fun sendWebSocketMessage(msg: String, showToastError: Boolean): Boolean {
        // 2 = Wi-Fi, 1 = cellular, 3 = VPN, -1 = other transport, 0 = no active network
        val networkType = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?)?.let { connectivityManager ->
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
                capabilities?.let {
                when {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 2
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 1
                    it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> 3
                    else -> -1
                }
            } ?: 0
        } ?: 0
        // With showToastError false this check is skipped, and the send is still attempted or
        // queued without a network.
        if (networkType <= 0 && showToastError) {
            AppUtils2.showToast(this, R.string.network_not_connect)
            onNetworkDisconect()
            return false
        }
        // Exceptions from the binder are swallowed and reported as false, and the message is not
        // queued for resend.
        return if (isBound && mService != null) {
            try {
                mService!!.sendWebSocketMessage(msg)
                true
            } catch (e: Exception) {
                false
            }

        } else {
            // Keep the message so it is sent once the service is connected
            isNeedToResendMsg = true
            lastMsg = msg
            false
        }
    }

    abstract fun onNetworkDisconect()

    open fun onWebSocketServiceConnected(isFirstTime: Boolean){

    }
    open fun onWebSocketServiceDisconnect(){

    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
        // BIND_AUTO_CREATE starts the service if needed; serviceClass is read here, so subclasses
        // must have it ready during super.onCreate.
        bindService(Intent(this, serviceClass), connection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindService in onCreate. isBound is cleared here because
        // onServiceDisconnected is not called on a normal unbind.
        unbindService(connection)
        isBound = false
    }
}
