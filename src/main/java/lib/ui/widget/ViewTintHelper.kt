package lib.ui.widget

import android.content.res.ColorStateList
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat

object ViewTintHelper {
    /**
     * Tints the button drawable (the radio circle or check box) of [view].
     */
    fun setTintColor(view: CompoundButton, color: Int) {
        CompoundButtonCompat.setButtonTintList(view, ColorStateList.valueOf(color))
    }
}
