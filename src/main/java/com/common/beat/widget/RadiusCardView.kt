/*
 * Clips a CardView's own drawing to a rounded rectangle whose four corners take separate radii.
 * The clip path is built fresh on every draw from the view's current drawing rect.
 */
package com.common.beat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.cardview.widget.CardView

class RadiusCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private var radiusTopLeft = 0f
    private var radiusTopRight = 0f
    private var radiusBottomRight = 0f
    private var radiusBottomLeft = 0f

    private val rectF: RectF
        get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        path.addRoundRect(
            rectF,
            floatArrayOf(
                radiusTopLeft, radiusTopLeft,
                radiusTopRight, radiusTopRight,
                radiusBottomRight, radiusBottomRight,
                radiusBottomLeft, radiusBottomLeft
            ),
            Path.Direction.CW
        )
        // Only what super.onDraw paints after this clip is shaped by it. All four radii stay 0
        // here, so the clip is a plain rectangle.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
