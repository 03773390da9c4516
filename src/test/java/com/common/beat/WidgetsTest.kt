/*
 * Tests the custom widgets in a bare activity: CircleProgress's timed end callback, and
 * AutoScrollViewPager's timed paging and edge handling. It also covers AutoScrollRecyclerView with
 * AnimalDecoration, and RadiusCardView's clip. Each test moves time with
 * ShadowLooper.idleMainLooper so timers fire deterministically. tearDown stops the global Koin
 * context after every test, so the next test's application can start it again.
 */
package com.common.beat

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import com.common.beat.google.cycleround.AutoScrollViewPager
import com.common.beat.ui.main.adapter.Sub3Adapter
import com.common.beat.widget.AnimalDecoration
import com.common.beat.widget.AutoScrollRecyclerView
import com.common.beat.widget.RadiusCardView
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

    /**
     * lazy builds the activity only when a test first touches it.
     */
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
        // Stopped before the clock runs, so its callback never fires. Only the first view reports,
        // after at least 20 s.
        stopped.stop()
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS)
        assertEquals(1, ends.size)
        assertTrue(ends[0] >= 20_000)
    }

    /**
     * Three empty pages. isViewFromObject compares by identity because instantiateItem returns the
     * view itself.
     */
    private fun pager(): AutoScrollViewPager {
        val pager = AutoScrollViewPager(activity, null)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = View(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        return pager
    }

    @Test
    fun autoScrollViewPagerTurnsPagesUntilStoppedWrappingOnlyInCycle() {
        // Pages forward once per second.
        val pager = pager().apply { interval = 1000; direction = 1 }
        activity.setContentView(pager)
        pager.startAutoScroll()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, pager.currentItem)
        // Two more seconds reach the last page and stay there, since without cycle the pager does
        // not wrap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(2, pager.currentItem)
        // With cycle on, the next tick wraps from the last page to 0.
        pager.cycle = true
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0, pager.currentItem)
        // After stopping, three seconds pass with no change.
        pager.stopAutoScroll()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun autoScrollViewPagerEdgeWrapsInCycleModeAndHandsOnToTheParent() {
        val allowed = mutableListOf<Boolean>()
        val parent = object : FrameLayout(activity) {
            override fun requestDisallowInterceptTouchEvent(disallow: Boolean) {
                // Records whether the pager let the parent intercept.
                allowed += !disallow
            }
        }
        val pager = pager()
        parent.addView(pager)
        activity.setContentView(parent)
        fun drag(dx: Float) {
            val t = SystemClock.uptimeMillis()
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100f + dx, 10f, 0))
        }
        // Mode 1: dragging right on the first page wraps to the last.
        pager.slideBorderMode = 1
        // A touch down alone turns no page.
        val t = SystemClock.uptimeMillis()
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100f, 10f, 0))
        assertEquals(0, pager.currentItem)
        drag(50f)
        assertEquals(2, pager.currentItem)
        // Mode 2: dragging past the last page's edge first lets the parent intercept.
        pager.slideBorderMode = 2
        allowed.clear()
        drag(-50f)
        assertTrue(allowed.first())
    }

    @Test
    fun cardsScrollByThemselvesUntilStopped() {
        val list = AutoScrollRecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = Sub3Adapter(mutableListOf(R.drawable.ic_main_subdivison2 to R.string.sub_3_2))
        list.addItemDecoration(AnimalDecoration())
        activity.setContentView(list)
        ShadowLooper.idleMainLooper()
        val gap = Rect().also { list.layoutManager!!.calculateItemDecorationsForChild(list.getChildAt(0), it) }
        // The decoration adds 7 on the left and right and nothing above or below.
        assertEquals(Rect(7, 0, 7, 0), gap)
        list.start()
        // One second of test clock scrolls the list by itself. After stop, another second leaves
        // the offset unchanged.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val moved = list.computeHorizontalScrollOffset()
        assertTrue(moved > 0)
        list.stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(moved, list.computeHorizontalScrollOffset())
    }

    @Test
    fun radiusCardViewClipsToItsOutline() {
        val clips = mutableListOf<RectF>()
        val card = RadiusCardView(activity, null)
        // Laid out at 80 by 40 without a parent, so draw has bounds to use.
        card.layout(0, 0, 80, 40)
        card.draw(object : Canvas(Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888)) {
            // Records the bounds of every clip path. A single path equal to the full card bounds
            // shows the card clips once, to its outline.
            override fun clipPath(path: Path): Boolean {
                clips += RectF().also { path.computeBounds(it, true) }
                return super.clipPath(path)
            }
        })
        assertEquals(listOf(RectF(0f, 0f, 80f, 40f)), clips)
    }
}
