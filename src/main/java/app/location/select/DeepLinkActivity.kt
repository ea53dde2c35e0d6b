/*
 * Launches deep-link intents on behalf of a DeepLinkHost, with custom enter and exit animations.
 * checkDeepLink starts the target, then finishes this screen from a background thread after 300
 * ms. checkDeepLinkWithResult keeps one callback that receives the next onActivityResult and is
 * then discarded.
 */
package app.location.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.asr.di.scope.activator.ActivityResultListener
import app.asr.di.scope.activator.DeepLinkHost
import com.quadeno.zalo.assistant.R

open class DeepLinkActivity : AppCompatActivity(), DeepLinkHost {

    /**
     * Holds at most one pending listener; a second checkDeepLinkWithResult before a result arrives
     * replaces the first.
     */
    private var deepLinkResultCallback: ActivityResultListener? = null

    override fun finish() {
        super.finish()
        // Applied on every finish, including the delayed close in checkDeepLink and
        // errorMsgThenEnd.
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

    /**
     * Open, so subclasses can change what the delayed close in checkDeepLink does.
     */
    open fun forceFinish() {
        this.finish()
    }

    override fun getViewContext(): Context {
        return this
    }

    override fun checkDeepLink(intent: Intent) {
        // Close this screen shortly after the deep link target has been launched
        Thread {
            Thread.sleep(300)
            forceFinish()
        }.start()
        startActivity(intent)
    }

    override fun checkDeepLinkWithResult(intent: Intent, reqId: Int, callback: ActivityResultListener) {
        deepLinkResultCallback = callback
        startActivityForResult(intent, reqId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any request code is forwarded, not just reqId; the callback is then cleared so it fires
        // once.
        deepLinkResultCallback?.onActivityResult(requestCode, resultCode, data)
        deepLinkResultCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.v_fragment_enter, R.anim.anim_empty)
    }

    fun errorMsgThenEnd(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        finish()
    }
}
