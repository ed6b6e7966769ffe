/*
 * Shows a dialog whose body is a single text view filled from a string resource. A caller may set
 * messageResId before the view is created. onViewCreated reads it once and falls back to the
 * default message when it is null, so later changes do not update the text on screen.
 */
package com.evvero.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.ys.clean.system.R

class MessageDialogFragment : DialogFragment() {

    // 允许外部设置 message
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 使用自定义布局
        return inflater.inflate(R.layout.dialog_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvMessage = requireView().findViewById<TextView>(R.id.tvMessage)
        // 设置 message
        tvMessage.text = getString(messageResId ?: R.string.message_default)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
