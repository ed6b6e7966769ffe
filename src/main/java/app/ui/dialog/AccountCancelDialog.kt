/*
 * Shows a confirmation dialog before deleting an account. initView picks the text by type and
 * wires the two buttons. A caller registers a ConfirmListener through setOnClickListener before
 * the user taps: confirm calls it and then dismisses, while cancel only dismisses.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import app.support.ui.setOnClick
import com.ys.clean.system.R
import kotlinx.android.synthetic.main.dialog_account_cancel.*

/**
 * 账户销毁Dialog
 */
class AccountCancelDialog(context: Context, var type: Int) : BaseDialog(context) {

    var onClickListener: ConfirmListener? = null
        private set

    override fun initView() {
        // Only type 1 replaces the title and the confirm label. Any other value keeps the layout's
        // own title and button text and changes only the content.
        if (type == 1) {
            tv_title.text = "确认注销"
            tv_sure.text = "确认"
            // Html.fromHtml turns the font tag into a colored span, so part of the sentence is
            // highlighted.
            tv_content.text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息，</font>一旦删除将不可恢复，请确认是否注销")
        } else {
            tv_content.text = Html.fromHtml(
                "注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理"
            )
        }
        tv_sure.setOnClick {
            // With no listener registered, tapping confirm only closes the dialog.
            onClickListener?.onConfirm()
            dismiss()
        }
        tv_cancel.setOnClick {
            dismiss()
        }
    }


    interface ConfirmListener {
        fun onConfirm()

    }

    fun setOnClickListener(onClickListen: ConfirmListener) {
        onClickListener = onClickListen
    }

    override fun getLayoutId() = R.layout.dialog_account_cancel

    override fun getDimAmount() = 0.8f

    override fun getEnterAnimator(): AnimatorSet? = null

    override fun getExitAnimator(): AnimatorSet? = null
}
