package common.dialog.core

import android.content.Context
import android.widget.TextView
import app.ui.dialog.BaseDialog
import com.ys.clean.system.R

/**
 * Asks before the rubbish found by the scan is cleaned; [size] is the size as the scan shows it.
 */
class CleanConfirmDialog(context: Context, private val size: String) : BaseDialog(context) {

    interface OnDialogListener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: OnDialogListener? = null

    fun setOnDialogListener(listener: OnDialogListener) {
        this.listener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_clean_confirm

    override fun initView() {
        findViewById<TextView>(R.id.tv_content).text = "发现${size}垃圾，是否立即清理？"
        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            listener?.onCancel()
            dismiss()
        }
    }
}
