package app.common.util

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object DisplayUtils {
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
