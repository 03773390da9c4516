/*
 * Exercises the metronome tab: the tempo arc, the mode counter, the play button and the four beat
 * marks that light in turn. The beat loop runs on its own thread, so checks poll with waitFor
 * instead of only idling the looper. MainViewModel's position, play and pause are also driven
 * directly to compare how often steps arrive. An unpaid user is followed from the tap tab through
 * the permission and guide dialogs to the paywall.
 */
package com.common.beat

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.common.beat.data.local.GuideStore
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.dialog.GuideDialog
import com.common.beat.ui.main.dialog.PermissionDialog
import com.common.beat.ui.main.fragment.MainFragment
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.widget.ArcSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import playstore.PlayStore

class MetronomeTest : AppTest() {

    /**
     * Set by openMetronome; every test that reads it must call that first.
     */
    private lateinit var metronome: View

    private fun openMetronome() {
        openHome()
        tap(fragment.requireView(), R.id.ct_tap)
        metronome = child<MainFragment>().requireView()
    }

    /**
     * Selection states of the four beat marks, in the order f, g, h, i.
     */
    private fun marks() = listOf(R.id.f, R.id.g, R.id.h, R.id.i).map { metronome.findViewById<View>(it).isSelected }

    /** Idles the main thread until the condition holds; the beat loop runs on its own thread. */
    private fun waitFor(timeoutMs: Long, condition: () -> Boolean): Boolean {
        // Uses wall-clock time, because the beat thread does not advance with the idled looper's
        // clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return true
            // The 10 ms pause keeps the poll from spinning while the other thread works.
            Thread.sleep(10)
        }
        return false
    }

    /**
     * Sends a down and an up at the same point and the same instant, so the arc receives a tap
     * with no movement between.
     */
    private fun drag(arc: ArcSeekBar, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        arc.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        arc.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun playFollowsTheStepsTempoAndModeAndLeavingPauses() {
        openMetronome()
        // The first visit shows the guide and clears shouldShowGuide.
        assertTrue(popups.last() is GuideDialog)
        assertFalse(GuideStore.shouldShowGuide)

        val arc = metronome.findViewById<ArcSeekBar>(R.id.m)
        // The arc's right end (bottom right, 45 degrees) is its maximum.
        drag(arc, arc.width.toFloat(), arc.height.toFloat())
        assertEquals("100", metronome.findViewById<TextView>(R.id.r).text)

        val mode = metronome.findViewById<View>(R.id.v)
        // One tap moves the count from its start to 2. Four taps in all bring it back to 1.
        tap(mode)
        assertEquals("2", metronome.findViewById<TextView>(R.id.q).text)
        repeat(3) { tap(mode) }
        assertEquals("1", metronome.findViewById<TextView>(R.id.q).text)

        val play = metronome.findViewById<View>(R.id.l)
        tap(play)
        assertTrue(play.isSelected)
        // Exactly one mark is selected per step, moving from index 0 to 3. It then wraps back to
        // the first.
        for (step in 0..3) {
            assertTrue(waitFor(3000) { marks() == List(4) { it == step } })
        }
        assertTrue(waitFor(3000) { marks() == listOf(true, false, false, false) })

        // Switching to the game tab pauses playback and clears the play button.
        tap(fragment.requireView(), R.id.ct_game)
        assertFalse(play.isSelected)
    }

    @Test
    fun beatWaitsShorterAsTheTempoRises() {
        openMetronome()
        val model = child<MainFragment>().getViewModel() as MainViewModel
        val steps = mutableListOf<Int>()
        model.position = 0
        model.play { steps += it }
        // Playing again replaces the running loop rather than adding a second one.
        model.play { steps += it }
        // The first step arrives within a second, and calling play twice must still yield just one
        // step.
        assertTrue(waitFor(1000) { steps.size == 1 })
        // 1500 - 85 ms until the next step at position 0.
        assertFalse(waitFor(1000) { steps.size > 1 })
        model.pause()
        idle()
        // At position 400, six steps in one second leave about 200 ms or less per wait.
        model.position = 400
        model.play { steps += it }
        assertTrue(waitFor(1000) { steps.size >= 6 })
        model.pause()
    }

    @Test
    fun unpaidPlayGoesToThePaywallAfterPermissionThenGuide() {
        openHome()
        PlayStore.clearOwnedPurchases()
        PurchaseHelper.instance().restore()
        tap(fragment.requireView(), R.id.ct_tap)
        // For an unpaid user, the tap tab shows the permission dialog and then the guide.
        assertTrue(popups.takeLast(2).let { it[0] is PermissionDialog && it[1] is GuideDialog })
        val shown = popups.size
        tap(fragment.requireView(), R.id.ct_game)
        tap(fragment.requireView(), R.id.ct_tap)
        // Leaving and returning adds no popups, so both dialogs appear only once.
        assertEquals(shown, popups.size)
        val main = child<MainFragment>()
        // Play without a purchase leads to the paywall.
        tap(main.requireView(), R.id.l)
        assertEquals(R.id.fragment_sub3, destination)
    }
}
