/*
 * Explains why a permission is needed and lets the user go on. type picks the message, confirm
 * notifies the ConfirmListener and then closes, and cancel only closes. initView then loads a
 * native ad into fl_g_a, which requires mContext to be an Activity.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import app.support.ui.loadNativeAd
import app.support.ui.setOnClick
import com.ys.clean.system.R
import kotlinx.android.synthetic.main.dialog_permisson.*

//权限提示窗
class PermissionDialog(private val mContext: Context, val type: Int = 0) : BaseDialog(mContext) {

    // This is null until setOnClickListener is called, and until then confirm only dismisses.
    var onClickListener: ConfirmListener? = null
        private set

    override fun initView() {
        tv_sure.setOnClick {
            onClickListener?.onConfirm()
            dismiss()
        }
        tv_cancel.setOnClick {
            dismiss()
        }
        // Type 0 sets the storage message and type 1 the camera message. Any other value leaves
        // the layout's default content text.
        when (type) {
            0 ->  tv_content.text="需要访问您的“存储权限”，提供全面的管理文件服务，请开启权限"
            1->tv_content.text="当前应用缺少相机权限，无法正常使用手电筒。请授予所需权限。"

        }
        (mContext as Activity).loadNativeAd(fl_g_a, 1)
    }


    interface ConfirmListener {
        fun onConfirm()

    }

    fun setOnClickListener(onClickListen: ConfirmListener) {
        onClickListener = onClickListen
    }

    override fun getLayoutId() = R.layout.dialog_permisson

    override fun getDimAmount() = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
