/*
 * Shows a centered confirmation dialog with a title, a description, a confirm button and a cancel
 * button. The Builder creates the dialog and writes its public text fields and listener. onCreate
 * builds the views when the dialog is first shown, and show() then copies each non-empty field
 * into its view and hides cancel if asked. Either button click dismisses the dialog first and then
 * forwards the dialog and the clicked view to CommonOnClickListener.
 */
package com.quadeno.zalo.assistant.harmansetup.view.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quadeno.zalo.assistant.R

class CommonDialog : Dialog, View.OnClickListener {
    private var mCommTitleTv: TextView? = null
    private var mCommDescTv: TextView? = null
    private var mCommConfirmTv: TextView? = null
    private var mCommCancelTv: TextView? = null
    var mCommOnClickListener: CommonOnClickListener? = null
    var mTitle: String? = null
    var mDesc: String? = null
    var mConfirmContent: String? = null
    var mCancelContent: String? = null
    /**
     * Only read in show(), and nothing sets it back to false, so once hidden the cancel button
     * stays gone on later shows.
     */
    private var isHideCancel = false

    constructor(context: Context) : super(context) {}

    fun hideCancel() {
        isHideCancel = true
    }

    override fun onClick(v: View) {
        // The dialog is dismissed before the listener runs, so the callback gets an
        // already-dismissing dialog.
        dismiss()
        when (v.id) {
            R.id.commCancelTv -> if (null != mCommOnClickListener) {
                mCommOnClickListener!!.cancelClick(this, v)
            }
            R.id.commConfirmTv -> if (null != mCommOnClickListener) {
                mCommOnClickListener!!.confirmClick(this, v)
            }
        }
    }

    class Builder(activity: Activity) {
        /**
         * One dialog per Builder; every setter mutates that same instance, and build() returns it.
         */
        private val mCommonDialog: CommonDialog
        fun setTitle(title: String): Builder {
            mCommonDialog.mTitle = title
            return this
        }

        fun setDesc(desc: String): Builder {
            mCommonDialog.mDesc = desc
            return this
        }

        fun setConfirmContent(content: String): Builder {
            mCommonDialog.mConfirmContent = content
            return this
        }

        fun setCancelContent(cancelContent: String?): Builder {
            mCommonDialog.mCancelContent = cancelContent
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            mCommonDialog.setCancelable(cancelable)
            return this
        }

        fun setCommClickListener(listener: CommonOnClickListener): Builder {
            mCommonDialog.mCommOnClickListener = listener
            return this
        }

        fun build(): CommonDialog {
            return mCommonDialog
        }

        init {
            mCommonDialog = CommonDialog(activity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window!!
        window.setWindowAnimations(R.style.BallDialogAnimation)
        val view = LayoutInflater.from(context).inflate(R.layout.common_dialog_layout, null)
        // In these layout params, width 0 and height -1 are the int values of
        // ViewGroup.LayoutParams, where -1 is MATCH_PARENT.
        val params = ConstraintLayout.LayoutParams(0, -1)
        view.layoutParams = params
        mCommTitleTv = view.findViewById(R.id.commonTitleTv)
        mCommDescTv = view.findViewById(R.id.commDescTv)
        mCommConfirmTv = view.findViewById(R.id.commConfirmTv)
        mCommCancelTv = view.findViewById(R.id.commCancelTv)
        mCommConfirmTv!!.setOnClickListener(this)
        mCommCancelTv!!.setOnClickListener(this)
        setContentView(view)
        // A null background removes the window's default dialog frame.
        window.setBackgroundDrawable(null)
        val resources = context.resources
        val displayMetrics = resources.displayMetrics
        // Width is 70% of the screen width, rounded: 1080 px gives 756 + 0.5 = 756.5, truncated to
        // 756; 1081 px gives 756.7 + 0.5 = 757.2, truncated to 757.
        window.setLayout((0.7f * displayMetrics.widthPixels + 0.5f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun show() {
        // The view fields are set in onCreate, which super.show() triggers on the first call, so
        // the !! uses below rely on this order.
        super.show()
        // Empty or null values leave the layout's default texts in place.
        if (!TextUtils.isEmpty(mTitle)) {
            mCommTitleTv!!.text = mTitle
        }
        if (!TextUtils.isEmpty(mDesc)) {
            mCommDescTv!!.text = mDesc
        }
        if (!TextUtils.isEmpty(mConfirmContent)) {
            mCommConfirmTv!!.text = mConfirmContent
        }
        if (!TextUtils.isEmpty(mCancelContent)) {
            mCommCancelTv!!.text = mCancelContent
        }
        if (isHideCancel) {
            mCommCancelTv!!.visibility = View.GONE
        }
    }

    /**
     * Both callbacks arrive after the dialog has already been dismissed, together with the clicked
     * view.
     */
    interface CommonOnClickListener {
        fun cancelClick(dialog: Dialog, v: View)

        fun confirmClick(dialog: Dialog, v: View)
    }
}
