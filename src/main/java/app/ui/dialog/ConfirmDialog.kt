/*
 * Builds a confirmation dialog: tapping tv_sure notifies the optional ClickListener, then
 * dismisses, and the fl_g_a container is passed to loadNativeAd.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.support.ui.loadNativeAd
import app.support.ui.setOnClick
import com.ys.clean.system.R

class ConfirmDialog(private val mContext: Context) : BaseDialog(mContext) {
    interface ClickListener {
        fun onConfirm()
    }

    var clickListener: ClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    /**
     * mContext must be an Activity, or the cast for the ad call throws ClassCastException.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            // Called before dismiss; with no listener set, the tap only dismisses.
            clickListener?.onConfirm()
            dismiss()
        }
        (mContext as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a),1)
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

}
