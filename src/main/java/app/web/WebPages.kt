package app.web

import android.content.Context
import android.content.Intent
import com.app.dialog.web.AgreementWebActivity

/**
 * Opens an agreement page: [key] names the stored link (user_agreement, privacy_agreement,
 * sdk_list_agreement, detailed_list_agreement). Type 0 (the default) fetches the links before
 * loading; any other type loads the stored link and fetches only when none is stored.
 */
object WebPages {
    fun open(context: Context, key: String, title: String, type: Int = 0) {
        val intent = Intent(context, AgreementWebActivity::class.java)
            .putExtra("url", key)
            .putExtra("title", title)
            .putExtra("type", type)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
