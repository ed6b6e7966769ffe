/*
 * Shows a full-width action sheet pinned to the bottom of the screen with close, edit and delete
 * icons. Edit and delete are forwarded to an optional ActionListener set through setAction, and
 * each of the three icons closes the sheet. Touching outside the sheet or pressing Back also
 * cancels it.
 */
package app.diary.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.ys.clean.system.R

internal class ActionDialog(activity: Activity) : Dialog(activity, R.style.BottomSheetDialog) {
    private var listener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       setContentView(R.layout.dialog_diary_action)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Edits the window's attributes object to place the sheet at the bottom edge with full
        // width and wrapped height.
        window!!.run {
            val params = attributes
            params.gravity = Gravity.BOTTOM
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        bindViews()
    }

    fun setAction(listener: ActionListener?) {
        this.listener = listener
    }

    fun bindViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_edit).setOnClickListener {
            // With the safe call, the click still dismisses the sheet when no listener is set.
            listener?.onEdit()
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            listener?.onDelete()
            dismiss()
        }
    }

    interface ActionListener {
        fun onEdit()
        fun onDelete()
    }
}
