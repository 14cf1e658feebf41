/*
 * Shows a modal privacy-consent dialog whose body text links to the user and privacy agreements.
 * initView wires the agree and exit buttons to an OnDialogDismissListener supplied through
 * setOnDialogDismissListener, then refreshUI builds the coloured, clickable description. Each link
 * reads its URL from SharedPreferencesTool at tap time and opens WebViewActivity with a title and
 * that URL. onStart blocks outside taps and the back key, so only the two buttons act on the
 * dialog.
 */
package com.melnelix.zhuoyuenovel.start.widget

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.melnelix.zhuoyuenovel.R
import com.melnelix.zhuoyuenovel.mine.ui.WebViewActivity
import com.melnelix.zhuoyuenovel.utils.SharedPreferencesTool

class AppPrivateDialog : BaseDialogFragment() {

    /**
     * Stays null until setOnDialogDismissListener is called; with no listener, agree does nothing
     * and exit only closes the dialog.
     */
    private var onDialogDismissListener: OnDialogDismissListener? = null
    private var tv_app_private_desc: TextView? = null

    override fun getDialogViewId(): Int {
        return R.layout.dialog_app_private
    }

    override fun initView(dialogView: View) {
        // Agree only notifies the listener; this handler itself does not call closeDialog.
        dialogView.findViewById<View>(R.id.btn_app_private_agree).setOnClickListener {
            onDialogDismissListener?.apply {
                onDismiss()
            }
        }
        dialogView.findViewById<View>(R.id.btn_app_private_exit).setOnClickListener {
            // The dialog is closed before onExitApp runs, so the listener sees it already
            // dismissed.
            closeDialog()
            onDialogDismissListener?.apply {
                onExitApp()
            }
        }
        // Must be looked up before refreshUI, which skips all styling while this field is null.
        tv_app_private_desc = dialogView.findViewById(R.id.tv_app_private_desc)
        refreshUI()
    }

    override fun initData(dialogView: View) {
    }

    override fun initEvent(dialogView: View) {
    }

    override fun getDialogDefaultTag(): String {
        return "AppPrivateDialog"
    }

    private fun refreshUI() {
        tv_app_private_desc?.let {
            val desc =
                """欢迎使用倾倾一读，我们非常重视您的个人信息和隐私保护。我们将通过《隐私协议》帮助您了解我们收集和处理个人信息和信息的情况。
1.使用时，我们会收集、使用设备标识信息用于统计分析服务，校准数据准确性。提供基础反作弊功能。
2.我们可能会申请储存权限，以实现头像的更换、小说内容和相关图片的下载功能。
3.申请相机权限，用于头像图片拍摄。如果您同意请点击下面的按钮接受我们的服务。
请您在使用前仔细阅读《用户协议》和《隐私协议》。"""
            val spannableString = SpannableString(desc)
            // The offsets are fixed character indices into desc, so any edit to the text means
            // recounting them; each of the two ranges gets both a colour span and a click span
            // with the same bounds.
            spannableString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#5296FD")
                ), 199, 205, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(
                    Color.parseColor("#5296FD")
                ), 206, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val userAgreementUrl =
                        SharedPreferencesTool.getSharedPreferencesString("USER_AGREEMENT_URL")
                    // A missing or empty stored URL makes the tap do nothing.
                    if (userAgreementUrl.isNullOrEmpty()) return
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("AGREEMENT", "用户协议")
                    intent.putExtra("AGREEMENT_URL", userAgreementUrl)
                    mContext.startActivity(intent)
                }

                // Not calling super skips ClickableSpan's default link colour and underline, so
                // the range keeps the ForegroundColorSpan colour and shows no underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, 199, 205, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val privacyAgreementUrl =
                        SharedPreferencesTool.getSharedPreferencesString("PRIVACY_AGREEMENT_URL")
                    // Same guard as the user agreement link, reading the privacy URL key instead.
                    if (privacyAgreementUrl.isNullOrEmpty()) return
                    val intent = Intent(mContext, WebViewActivity::class.java)
                    intent.putExtra("AGREEMENT", "隐私协议")
                    intent.putExtra("AGREEMENT_URL", privacyAgreementUrl)
                    mContext.startActivity(intent)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }, 206, 212, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = spannableString
        }
    }

    override fun onStart() {
        super.onStart()
        //不可点击外部关闭对话框
        dialog!!.setCanceledOnTouchOutside(false)
        // The back key is consumed so the dialog stays open
        dialog!!.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        })
    }

    fun setOnDialogDismissListener(onDialogDismissListener: OnDialogDismissListener?) {
        this.onDialogDismissListener = onDialogDismissListener
    }

    companion object {
        /**
         * The arguments Bundle is empty; the listener is not kept in it and must be set on the
         * instance separately.
         */
        fun newInstance(): AppPrivateDialog {
            val appPrivateDialog = AppPrivateDialog()
            val bundle = Bundle()
            appPrivateDialog.arguments = bundle
            return appPrivateDialog
        }
    }

    /**
     * onDismiss is called by the agree button and onExitApp by the exit button after it closes the
     * dialog.
     */
    interface OnDialogDismissListener {
        fun onDismiss()
        fun onExitApp()
    }
}
