/*
 * Scrolls sideways by 1 dp every 16 ms, about 60 dp a second, by reposting one Runnable until stop
 * removes it; at the list's end the posts go on without moving anything.
 */
package com.common.beat.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import base.common.app.util.DensityUtils

/**
 * A RecyclerView that scrolls its items sideways by itself between start() and stop().
 */
class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val step = object : Runnable {
        override fun run() {
            scrollBy(DensityUtils.dp(context, 1f), 0)
            postDelayed(this, 16)
        }
    }

    fun start() {
        // Removing the Runnable first means a second start does not double the speed.
        removeCallbacks(step)
        postDelayed(step, 16)
    }

    fun stop() {
        removeCallbacks(step)
    }
}
