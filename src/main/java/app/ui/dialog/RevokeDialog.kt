/*
 * Asks the user to confirm withdrawing consent to the privacy policy and user agreement: tv_sure
 * notifies the ClickListener and then dismisses, and tv_cancel only dismisses. initView assembles
 * the warning in tv_content from fixed Chinese passages, with the app_name string inserted three
 * times.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import app.support.ui.setOnClick
import com.text.span.SpanBuilder
import com.ys.clean.system.R

class RevokeDialog(context: Context) : BaseDialog(context) {
    interface ClickListener {
        fun onConfirm()
    }

    var clickListener: ClickListener? = null

    fun setListener(onClickListen: ClickListener) {
        clickListener = onClickListen
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_revoke
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            clickListener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick { dismiss() }
        // Pieces are appended in reading order, so the app name falls between the passages;
        // create() is called after the last append, and its return value is not kept.
        val spanBuilder = SpanBuilder.with(findViewById<TextView>(R.id.tv_content))
        spanBuilder.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        // app_name is read from a different package's R class than the layout and view ids.
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("的服务。确定撤销?")
        spanBuilder.create()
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
