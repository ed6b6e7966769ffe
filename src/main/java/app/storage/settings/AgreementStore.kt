/*
 * Persists whether the agreement was accepted in app_config preferences; it reads false until
 * setAgreed stores a value.
 */
package app.storage.settings

import app.common.util.SpUtils

object AgreementStore {
    fun setAgreed(agreed: Boolean) {
        SpUtils.getInstance("app_config").putBoolean2("agreement_status", agreed)
    }

    fun isAgreed(): Boolean =
        SpUtils.getInstance("app_config").getBoolean("agreement_status", false)
}
