/*
 * Asks the user to confirm deleting fileCount selected files: tv_sure notifies the ClickListener
 * and then dismisses, tv_cancel only dismisses, and tv_content shows the count in a Chinese
 * prompt.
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

/**
 * mContext must be an Activity, because initView casts it for loadNativeAd.
 */
class DeleteFilesDialog(private val mContext: Context, var fileCount: Int) : BaseDialog(mContext) {
    interface ClickListener {
        fun onConfirm()
    }

    var clickListener: ClickListener? = null

    fun setListener(onClickListen: ClickListener) {
        clickListener = onClickListen
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_delete
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_sure).setOnClick {
            clickListener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClick { dismiss() }
        (mContext as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a),1)
        val tvContnet = findViewById<TextView>(R.id.tv_content)
       // The text is built once here, so changing fileCount later does not update it; for example,
       // fileCount 3 gives "您勾选了3个文件，是否确认删除？".
       tvContnet.text = "您勾选了${fileCount}个文件，是否确认删除？"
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
