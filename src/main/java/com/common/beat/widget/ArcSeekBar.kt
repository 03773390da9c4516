/*
 * Draws a grey 270° track, a green arc up to the current value and a round thumb at the arc's end.
 * It turns touches into values by their angle around the view centre. Every change, from the
 * setter or from a touch, goes through update, which clamps the value, tells the callback whether
 * the user made it and reports entering or leaving either end.
 */
package com.common.beat.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import base.common.app.util.DensityUtils
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** A 270° arc seek bar, open at the bottom, used as the tempo control. */
class ArcSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface SeekCallback {
        fun onStartTracking()
        fun onProgressChanged(value: Float, max: Float, fromUser: Boolean)
        fun onTrackingChanged(isTracking: Boolean)
        fun onLimitChanged(isOnLimit: Boolean)
    }

    /**
     * Canvas angles run clockwise from 3 o'clock. The arc starts at 135° (lower left) and sweeps
     * to 405°, which is 45° (lower right), leaving a 90° gap at the bottom.
     */
    private val startAngle = 135f
    private val sweepAngle = 270f

    private val trackPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#E0E0E0")
            strokeCap = Paint.Cap.ROUND
            strokeWidth = DensityUtils.dp(context, 6f).toFloat()
        }
    }

    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.parseColor("#28D097")
            strokeCap = Paint.Cap.ROUND
            strokeWidth = DensityUtils.dp(context, 6f).toFloat()
        }
    }

    private val thumbPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#28D097")
        }
    }

    private val thumbRadius by lazy { DensityUtils.dp(context, 10f).toFloat() }

    private val rect by lazy { RectF() }

    private var callback: SeekCallback? = null
    private var onLimit = false
    private var tracking = false
    private var current = 0f

    var max = 100f

    var value: Float
        get() = current
        set(v) = update(v, false)

    fun setOnChangeListener(callback: SeekCallback) {
        this.callback = callback
    }

    private fun update(v: Float, fromUser: Boolean) {
        current = v.coerceIn(0f, max)
        callback?.onProgressChanged(current, max, fromUser)
        // Both 0 and max count as the limit, and onLimitChanged fires only when this changes:
        // reaching 100 and then setting 100 again calls it once.
        val limit = current <= 0f || current >= max
        if (limit != onLimit) {
            onLimit = limit
            callback?.onLimitChanged(limit)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Square box centred in the view, inset so the thumb is not clipped.
        val radius = min(width, height) / 2f - thumbRadius
        if (radius <= 0f) return
        val cx = width / 2f
        val cy = height / 2f
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        // A max of 0 or less draws an empty arc instead of dividing by it.
        val fraction = if (max > 0f) current / max else 0f
        val sweep = sweepAngle * fraction
        canvas.drawArc(rect, startAngle, sweepAngle, false, trackPaint)
        canvas.drawArc(rect, startAngle, sweep, false, progressPaint)
        // A value of 50 out of 100 gives a sweep of 135°, so the thumb sits at 270°, the top.
        val rad = Math.toRadians((startAngle + sweep).toDouble())
        canvas.drawCircle(cx + radius * cos(rad).toFloat(), cy + radius * sin(rad).toFloat(), thumbRadius, thumbPaint)
    }

    /** Maps a touch point to a value: its angle past the arc start; points in the bottom gap snap to the nearer end. */
    private fun valueAt(x: Float, y: Float): Float {
        val angle = Math.toDegrees(atan2((y - height / 2f).toDouble(), (x - width / 2f).toDouble())).toFloat()
        // atan2 with y pointing down matches canvas angles. A touch straight right of centre has
        // angle 0, so rel is (−135 % 360 + 360) % 360 = 225 and the value is 225/270 × 100 ≈ 83.3.
        // Inside the gap, rel from 270 to 315 (the right half) snaps to max, and rel from 315 to
        // 360 (the left half) snaps to 0.
        val rel = ((angle - startAngle) % 360f + 360f) % 360f
        val along = when {
            rel <= sweepAngle -> rel
            rel < (sweepAngle + 360f) / 2f -> sweepAngle
            else -> 0f
        }
        return along / sweepAngle * max
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A down outside the bounds is consumed but starts no drag, so the moves that
                // follow are ignored.
                if (event.x < 0f || event.x > width || event.y < 0f || event.y > height) return true
                tracking = true
                // Keeps a scrolling parent from taking the drag away.
                parent?.requestDisallowInterceptTouchEvent(true)
                callback?.onStartTracking()
                callback?.onTrackingChanged(true)
                update(valueAt(event.x, event.y), true)
            }
            MotionEvent.ACTION_MOVE -> if (tracking) update(valueAt(event.x, event.y), true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (tracking) {
                tracking = false
                parent?.requestDisallowInterceptTouchEvent(false)
                callback?.onTrackingChanged(false)
            }
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }
}
