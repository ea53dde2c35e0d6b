/*
 * Runs an OAuth login through ZaloSDK and reports progress to an optional LoginCallback.
 * authListener handles the SDK's outcome: an error or empty code ends loading and reports an error
 * code. A non-empty code is exchanged for an access token using lastCode.first, handled by
 * StructureLoginCallback. onActivityResult hands every activity result to the SDK so its login
 * flow can complete. The remaining listener overrides only defer to the base class.
 */
package app.location.select

import android.app.Dialog
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.zing.zalo.zalosdk.oauth.OAuthCompleteListener
import com.zing.zalo.zalosdk.oauth.OauthResponse
import com.zing.zalo.zalosdk.oauth.ZaloSDK
import com.zing.zalo.zalosdk.oauth.model.ErrorResponse

open class ZaloLoginActivity : AppCompatActivity() {
    var oauthCode = ""

    var pendingUrl = ""
    var pendingAction = ""
    var phase = ""
    var status = ""

    /**
     * Must be assigned before onGetOAuthComplete runs, or reading it throws; second is checked for
     * emptiness and first is passed to the token exchange.
     */
    lateinit var lastCode: Pair<String, String>

    interface LoginCallback {
        fun onLoadingStart()
        fun onLoadingDone()
        fun onError(code: Int, message: String)
    }

    /**
     * Nullable; with no listener set, loading and error events are dropped.
     */
    var listener: LoginCallback? = null

    val authListener = object : OAuthCompleteListener() {
        override fun onAuthenError(errorResponse: ErrorResponse) {
            super.onAuthenError(errorResponse)
            listener?.onLoadingDone()
            // A null SDK message becomes "Unknown error"; loading-done is sent before the error.
            listener?.onError(errorResponse.errorCode, errorResponse.errorMsg ?: "Unknown error")
        }

        override fun onFinishLoading() = super.onFinishLoading()

        override fun onGetOAuthComplete(oauthResponse: OauthResponse) {
            super.onGetOAuthComplete(oauthResponse)
            // A null code becomes "" via orEmpty, so it takes the -2 path.
            this@ZaloLoginActivity.oauthCode = oauthResponse.oauthCode.orEmpty()
            if (this@ZaloLoginActivity.oauthCode.isEmpty()) {
                listener?.onLoadingDone()
                listener?.onError(-2, "Empty oauth")
                return
            }
            listener?.onLoadingDone()
            // -3 means lastCode.second is empty. onLoadingDone was already sent above, so this
            // error follows a single loading-done like -2.
            if (lastCode.second.isEmpty()) {
                listener?.onError(-3, "Empty code challenge")
                return
            }
            // The token result goes to StructureLoginCallback built with this activity; oauthCode
            // stays stored on the activity.
            ZaloSDK.Instance.getAccessTokenByOAuthCode(applicationContext, this@ZaloLoginActivity.oauthCode, lastCode.first, StructureLoginCallback(this@ZaloLoginActivity))
        }

        override fun onGetPermissionData(i: Int) = super.onGetPermissionData(i)

        override fun onProtectAccComplete(i: Int, token: String, dialog: Dialog) =
            super.onProtectAccComplete(i, token, dialog)

        override fun onRequestAccountProtect(i: Int, protectChallenge: String) =
            super.onRequestAccountProtect(i, protectChallenge)

        override fun onSkipProtectAcc(dialog: Dialog) = super.onSkipProtectAcc(dialog)

        override fun onStartLoading() = super.onStartLoading()

        override fun onZaloNotInstalled(context: Context) = super.onZaloNotInstalled(context)

        override fun onZaloOutOfDate(context: Context) = super.onZaloOutOfDate(context)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base handling runs first, then the SDK gets the same request code, result code and
        // data.
        ZaloSDK.Instance.onActivityResult(this@ZaloLoginActivity, requestCode, resultCode, data)
    }
}
