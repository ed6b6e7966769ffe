/*
 * Shows a full-width dialog whose two text links open the privacy policy and user agreement pages
 * and whose two buttons report the user's choice to an AgreementListener. The companion's show
 * creates the dialog for an activity, stores the listener and makes that activity the owner.
 * onCreate then inflates the layout and calls bindViews, which builds the linked text and wires
 * the buttons. Both links go through PolicyNavigator, which saves a flag before opening the page.
 */
package app.diary.ui.agreement

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.common.util.MmkvUtils
import app.web.WebPages
import com.text.span.SpanBuilder
import com.ys.clean.system.R

class AgreementDialog(context: Context) : Dialog(context) {
    private var listener: AgreementListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_agreement)

        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false)
        // A transparent window background, full width and wrapped height let the layout's own
        // background and size define the visible card.
        window!!.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Must run after setContentView, because bindViews looks up views in the inflated layout.
        bindViews()
    }

    /**
     * Returns true for every key, so no key press reaches the default Dialog handling. Back
     * instead finishes the owner activity, and does nothing if no owner was set.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键关闭所属页面
            ownerActivity?.finish()
        }
        return true
    }

    fun bindViews() {
        findViewById<TextView>(R.id.tv_title).text =
            "欢迎使用" + context.getString(com.umeng.umzid.R.string.app_name)
        val tvAgreement: TextView? = findViewById(R.id.tv_agreement)
        // A transparent highlight keeps a tapped link from being drawn with a highlight
        // background.
        tvAgreement!!.highlightColor = Color.TRANSPARENT
        var spanBuilder =
            SpanBuilder.with(findViewById(R.id.tv_agreement))
        spanBuilder.append("我们非常重视对个人信息的保护，在您使用我们产品前，请仔细阅读")
        spanBuilder.append("《隐私政策》")
        spanBuilder.setForegroundColor(Color.parseColor("#48C9E6"))
        spanBuilder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PolicyNavigator.openPrivacyPolicy(context)
            }

            // Replaces the default link paint with the fixed color and an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#48C9E6")
                ds.isUnderlineText = true
            }
        })
        spanBuilder.append("和")
        spanBuilder.append("《用户服务协议》")
        spanBuilder.setForegroundColor(Color.parseColor("#48C9E6"))
        spanBuilder.setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PolicyNavigator.openUserAgreement(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#48C9E6")
                ds.isUnderlineText = true
            }
        })
        spanBuilder.append("全部条款。点击\"同意\"视为您已同意上述协议的全部内容。")
        spanBuilder.create()
        // Cancel only notifies the listener and leaves the dialog showing.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { listener!!.onCancel() }
        // The listener is notified before dismiss, so it runs while the dialog is still showing.
        findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            listener!!.onAgree()
            dismiss()
        }
    }

    companion object DialogLauncher {

        /**
         * Does nothing for a null activity. The owner is set before show so that Back in onKeyDown
         * can finish that activity.
         */
        fun show(activity: Activity?, listener: AgreementListener?) {
            activity?.let { AgreementDialog(it) }?.apply {
                setAction(listener)
                ownerActivity = activity!!
            }?.show()
        }
    }

    fun setAction(listener: AgreementListener?) {
        this.listener = listener
    }

    interface AgreementListener {
        fun onCancel()
        fun onAgree()
    }

    /**
     * Both links save the same boolean under one key, so the flag is set once either link has been
     * tapped.
     */
    internal object PolicyNavigator {

        fun openPrivacyPolicy(context: Context) {
            MmkvUtils.putBoolean("agreementDialogIsClick", true)
            WebPages.open(context, "privacy_agreement", "隐私协议", 1)
        }

        fun openUserAgreement(context: Context) {
            MmkvUtils.putBoolean("agreementDialogIsClick", true)
            WebPages.open(context, "user_agreement", "用户协议", 1)
        }
    }
}
