/*
 * Shows a dialog explaining that storage permission is unavailable and where to enable it, sized
 * by a 0.8 width ratio. Confirm notifies the listener stored through setOnSureListener and then
 * dismisses, while cancel only dismisses.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.umeng.umzid.R
import com.ys.clean.system.R as SystemR

class StoragePermissionDialog(context: Context) : BaseDialog(context) {

    private var listener: OnSureListener? = null

    // layout resource of this dialog
    val layoutResId: Int = SystemR.layout.dialog_storage_permission

    override fun getLayoutId(): Int = layoutResId

    override fun getPresenter(): Void? = null

    override fun getViewModel(): Void? = null

    override fun getWidthRatio(): Float = 0.8F

    override fun initView() {
        findViewById<TextView>(SystemR.id.tv_title).text = "无法使用存储权限"
        // The app name in the settings path comes from the dialog context's resources; a null
        // context makes the template insert the text null.
        findViewById<TextView>(SystemR.id.tv_content).text = "在【设置】>【应用程序】>【${getDialogContext()?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用存储权限"
        findViewById<TextView>(SystemR.id.tv_sure).setOnClickListener {
            // With no listener set, the safe call skips notification and the dialog still
            // dismisses.
            getOnSureListener()?.onSureClick()
            dismiss()
        }
        findViewById<TextView>(SystemR.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    public interface OnSureListener {
        fun onSureClick()
    }

    public fun getOnSureListener(): OnSureListener? = listener

    /**
     * Passing null clears the listener.
     */
    public fun setOnSureListener(l: OnSureListener?) {
        listener = l
    }
}
