/*
 * Converts dp and sp values to pixels using the display's density metrics.
 */
package base.common.app.util

import android.content.Context
import android.util.TypedValue

object DensityUtils {
    /** dp to whole pixels. */
    fun dp(context: Context, value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    /** sp to pixels. */
    fun sp(context: Context, value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.resources.displayMetrics)
}
