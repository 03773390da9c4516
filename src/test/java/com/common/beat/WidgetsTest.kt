package com.common.beat

import android.app.Activity
import android.os.SystemClock
import android.widget.FrameLayout
import com.common.beat.widget.CircleProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun circleProgressReportsTheEndAfterTwentySecondsUnlessStopped() {
        val ends = mutableListOf<Long>()
        val progress = CircleProgress(activity)
        val stopped = CircleProgress(activity)
        activity.setContentView(FrameLayout(activity).apply { addView(progress); addView(stopped) })
        val start = SystemClock.uptimeMillis()
        progress.startAnimation { ends += SystemClock.uptimeMillis() - start }
        stopped.startAnimation { ends += -1 }
        stopped.stop()
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS)
        assertEquals(1, ends.size)
        assertTrue(ends[0] >= 20_000)
    }
}
