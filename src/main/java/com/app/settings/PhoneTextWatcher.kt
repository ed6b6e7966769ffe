/*
 * Supplies the TextWatcher attached to the feedback screen's phone field; all three of its
 * callbacks take no action on edits.
 */
package com.app.settings

import android.text.Editable
import android.text.TextWatcher

class PhoneTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
