/*
 * Asks the user to confirm a cleanup of a given size. initView shows the size string as passed,
 * with no formatting here. It also loads a native ad into fl_g_a and routes each button to the
 * matching ConfirmListener callback before dismissing.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import app.support.ui.loadNativeAd
import app.support.ui.setOnClick
import com.ys.clean.system.R
import kotlinx.android.synthetic.main.dialog_size.*

/**
 * 清理大小提示
 */
class FileSizeDialog(private val mContext: Context, val size: String) : BaseDialog(mContext) {

    // This stays null until setOnClickListener is called. While it is null, both buttons just
    // dismiss.
    var onClickListener: ConfirmListener? = null
        private set

    // initView casts mContext to an Activity for loadNativeAd, so any other Context type throws
    // ClassCastException.
    @SuppressLint("SetTextI18n")
    override fun initView() {

        (mContext as Activity).loadNativeAd(fl_g_a, 1)
        tv_size.text = size
        tv_sure.setOnClick {
            onClickListener?.onConfirm()
            dismiss()
        }
        tv_cancel.setOnClick {
            // Unlike the other dialogs, cancel also notifies the listener, so the caller can react
            // to either choice.
            onClickListener?.onCancel()
            dismiss()
        }
    }


    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()

    }

    fun setOnClickListener(onClickListen: ConfirmListener) {
        onClickListener = onClickListen
    }

    override fun getLayoutId() = R.layout.dialog_size

    override fun getDimAmount() = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
