package app.module.ui.dialog

import android.app.Activity
import app.diary.ui.agreement.AgreementDialog

interface PrivacyDialogListener {
    fun onReject()
    fun onAgree()
}

/**
 * The splash screen's name for the privacy agreement dialog: reject is the dialog's cancel.
 */
object PrivacyDialog {
    fun show(activity: Activity?, listener: PrivacyDialogListener) {
        AgreementDialog.show(activity, object : AgreementDialog.AgreementListener {
            override fun onCancel() = listener.onReject()
            override fun onAgree() = listener.onAgree()
        })
    }
}
