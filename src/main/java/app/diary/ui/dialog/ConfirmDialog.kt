/*
 * Confirmation dialog built on BaseDialog. The tv_cancel text only closes it. The tv_out text
 * first calls the registered OnConfirmListener, if any, and then closes it. A listener must be set
 * through setOnConfirmListener before the tap, or confirming just dismisses.
 */
package app.diary.ui.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import app.support.ui.loadNativeAd
import app.ui.dialog.BaseDialog
import com.ys.clean.system.R

class ConfirmDialog(private val activity: Activity) :
    BaseDialog(activity) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Readable from outside but written only through setOnConfirmListener; while null, a tap on
     * tv_out only closes the dialog.
     */
    var listener: OnConfirmListener? = null
        private set

    override fun getLayoutId(): Int = R.layout.dialog_diary_confirm

    override fun initViews() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_out).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        activity.loadNativeAd(findViewById<FrameLayout>(R.id.fl_container), 1)
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun getTopView(): Nothing? {
        return null
    }

    override fun getBottomView(): Nothing? {
        return null
    }
}
