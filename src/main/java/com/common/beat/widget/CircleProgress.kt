/*
 * Draws a 20-second countdown as a ring that shrinks from a full circle to nothing, with the
 * seconds left written in its centre. startAnimation drives one reused ValueAnimator from 360 to 0
 * degrees. Each frame stores the angle in sweepAngle and invalidates, and onDraw paints both the
 * label and the arc from that angle. stop sets a flag and cancels the animator, so the caller's
 * callback runs only when a run finishes on its own.
 */
package com.common.beat.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import base.common.app.util.DensityUtils
import kotlin.math.min

class CircleProgress @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attributeSet, defStyleAttr) {

    private val anim by lazy {
        ValueAnimator()
    }

    private val progressPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                style = Paint.Style.STROKE
                color = Color.parseColor("#28D097")
                strokeCap = Paint.Cap.ROUND
                strokeWidth = DensityUtils.dp(context, 6f).toFloat()
            }
    }

    private val textPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
            .apply {
                style = Paint.Style.FILL
                color = Color.parseColor("#28D097")
                // text size in pixels
                textSize = DensityUtils.sp(context, 14f)
                // text alignment
                textAlign = Paint.Align.CENTER
            }
    }

    private val rect by lazy {
        RectF()
    }

    /**
     * Degrees of ring still drawn, from 360 (full) down to 0. It also gives the label's seconds.
     */
    private var sweepAngle = 360f

    /**
     * ValueAnimator also calls onAnimationEnd after cancel, so this flag is what keeps a stopped
     * run from reporting completion.
     */
    private var stopped = false

    /**
     * Caps or defaults each axis at 800 px. AT_MOST 1080 gives 800, AT_MOST 600 gives 600, and
     * EXACTLY 1080 stays 1080.
     */
    fun measureDimension(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)

        return when (mode) {
            MeasureSpec.AT_MOST -> min(800, size)
            MeasureSpec.EXACTLY -> size
            else -> 800 // UNSPECIFIED
        }
    }

    /**
     * The result of super.onMeasure is replaced, and each axis is measured on its own, so width
     * and height can differ.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = measureDimension(widthMeasureSpec)
        val height = measureDimension(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            // 计算扇形区域的位置。
            val l = 25f
            // The arc box is a square of side width minus 50, centred vertically. For width 400
            // and height 600: left 25, top 125, right 375, bottom 475.
            val t = (height / 2 - width / 2f) + l
            val r = width - l
            val b: Float = height / 2 + width / 2f - l
            rect.top = t
            rect.left = l
            rect.right = r
            rect.bottom = b

            val x = width / 2f
            val textFontMetrics = textPaint.fontMetrics
            // Distance from the vertical centre to the baseline that centres the text's font box
            // on the view's middle.
            val textHeight = (textFontMetrics.bottom - textFontMetrics.top) / 2 - textFontMetrics.bottom
            // The label truncates to whole seconds, so 180 degrees gives 180/360*20 = 10, shown as
            // 10s. The arc starts at 12 o'clock (-90) and runs clockwise for sweepAngle degrees.
            val y = height / 2f + textHeight
            // 通过paint画出文本。每一个点对应一个文本底部的一个点
            it.drawText("${(sweepAngle / 360 * 20).toInt()}s", x, y, textPaint)
            // 画出进度
            it.drawArc(rect, -90f, sweepAngle, false, progressPaint)
        }

    }

    /**
     * Posted to the view's message queue and re-armed on every call. Clearing stopped lets a view
     * that was stopped be started again. The block gets true only after an uncancelled run ends.
     */
    fun startAnimation(block: (Boolean) -> Unit) {
        stopped = false
        post {
            anim.apply {
                setFloatValues(360f, 0f)
                // Both kinds of listener are cleared first, so repeated starts do not stack
                // callbacks from earlier runs.
                removeAllUpdateListeners()
                removeAllListeners()
                addUpdateListener {
                    this@CircleProgress.sweepAngle = it.animatedValue as Float
                    invalidate()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {

                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (stopped) {
                            return
                        }
                        block(true)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationStart(animation: Animator) {
                    }
                })
                // A linear run of 20000 ms drops the angle by 18 degrees per second, matching the
                // 20 seconds the label counts down.
                duration = 20000
                interpolator = LinearInterpolator()
                start()
            }
        }
    }

    fun stop() {
        stopped = true
        anim.cancel()
    }

}
