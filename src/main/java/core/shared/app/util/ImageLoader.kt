/*
 * Sets a drawable resource on an ImageView right away; an unknown id throws
 * Resources.NotFoundException.
 */
package core.shared.app.util

import android.content.Context
import android.widget.ImageView
import androidx.core.content.ContextCompat

object ImageLoader {
    fun load(context: Context, resId: Int, imageView: ImageView) {
        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }
}
