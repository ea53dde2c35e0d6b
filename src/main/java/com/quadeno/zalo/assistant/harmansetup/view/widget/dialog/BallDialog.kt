/*
 * Shows a full-screen, transparent, undimmed dialog with a content text, an optional title and a
 * close button that dismisses it. Setters store their values in fields because the views exist
 * only after onCreate, which Dialog runs on the first show(). show() then pushes the stored
 * content, title and cancelable state into the views. The nested Builder configures one instance
 * and returns or shows it.
 */
package com.quadeno.zalo.assistant.harmansetup.view.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.quadeno.zalo.assistant.R

class BallDialog(context: Context) : Dialog(context, R.style.AppTheme_ActiTheme_Transparent_NoAnim) {

    private var closeIv: View? = null
    /**
     * Remembered so the close button's visibility can be applied in show(), since setCancelable is
     * often called before the views exist.
     */
    private var isCancelable = true
    private var contentTv: TextView? = null
    private var titleTv: TextView? = null
    private var content: String? = null
    /**
     * An empty title means the title view is hidden.
     */
    private var title  = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        if (window != null) {
            window.setWindowAnimations(R.style.BallDialogAnimation)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.ball_dialog_layout, null)
        contentTv = view.findViewById(R.id.ball_content_tv)
        titleTv = view.findViewById(R.id.tv_title)
        closeIv = view.findViewById(R.id.iv_close)
        closeIv!!.setOnClickListener { dismiss() }
        setContentView(view)
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clearing the dim flag leaves the screen behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * closeIv is null before the first show, so only the field is updated then; show() applies it
     * later.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        isCancelable = cancelable
        if (closeIv != null) {
            // INVISIBLE hides the close button but keeps its space in the layout.
            closeIv!!.visibility = if (cancelable) View.VISIBLE else View.INVISIBLE
        }
    }

    fun setContent(content: String, stretch: Boolean = false) {
        this.content = content
        contentTv?.text = content
    }

    /**
     * Before the first show titleTv is null and only the field changes; show() re-applies the
     * stored title.
     */
    fun setTitle(newTitle: String) {
        title = newTitle

        if (title.isNotEmpty()) {
            titleTv?.visibility = View.VISIBLE
            titleTv?.text = newTitle
        } else {
            titleTv?.visibility = View.GONE
        }
    }

    override fun show() {
        // super.show() runs onCreate the first time, so the view fields below are only non-null
        // after this call.
        super.show()
        // Empty or null content leaves whatever text the layout already shows.
        if (!TextUtils.isEmpty(content) && contentTv != null) {
            contentTv!!.text = content
        }

        if (closeIv != null) {
            closeIv!!.visibility = if (isCancelable) View.VISIBLE else View.INVISIBLE
        }

        if (title.isEmpty()) {
            titleTv?.visibility = View.GONE
        } else {
            titleTv?.visibility = View.VISIBLE
            titleTv?.text = title
        }
    }

    class Builder(activity: Activity) {
        private val mBallDialog: BallDialog = BallDialog(activity)
        fun setContent(content: String): Builder {
            mBallDialog.setContent(content)
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mBallDialog.setCancelable(cancelable)
            return this
        }

        fun build(): BallDialog {
            return mBallDialog
        }

        fun show() {
            mBallDialog.show()
        }
    }
}
