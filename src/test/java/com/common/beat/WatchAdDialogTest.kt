/*
 * Shows WatchAdDialog in the launched activity and listens for fragment results under the key ad,
 * collecting each result code. ok answers 1 without opening any activity. close starts main
 * through its alias and finishes the host. Any other dismissal posts no result but still opens
 * main.
 */
package com.common.beat

import com.common.beat.google.BaseDialog
import com.common.beat.google.ad.WatchAdDialog
import com.common.beat.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class WatchAdDialogTest : AppTest() {

    private val results = mutableListOf<Int>()

    private fun showAd(): WatchAdDialog {
        launch()
        // The activity is the lifecycle owner, so results are delivered only while it is at least
        // started.
        activity.supportFragmentManager.setFragmentResultListener("ad", activity) { _, result ->
            results += result.getInt(BaseDialog.RESULT_CODE)
        }
        // Idling lets the dialog's view exist before anything taps it.
        return WatchAdDialog().also { it.show(activity.supportFragmentManager, "ad"); idle() }
    }

    /**
     * Consumes the next started intent and gives its class name, or null when none was started.
     */
    private fun openedActivity() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun okAnswersOneWithoutTheInterstitial() {
        val ad = showAd()
        tap(ad.requireView(), R.id.btn_ok)
        assertEquals(listOf(1), results)
        assertNull(openedActivity())
    }

    @Test
    fun closeOpensMainAndFinishesTheHost() {
        val ad = showAd()
        tap(ad.requireView(), R.id.image_close)
        // peek leaves the intent queued, so openedActivity below still sees it.
        val main = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        // The manifest's alias leads to the main activity.
        assertEquals(MainActivity::class.java.name, activity.packageManager.resolveActivity(main, 0)!!.activityInfo.targetActivity)
        // The component names the alias, not MainActivity.
        assertEquals("com.common.beat.activity.main.Main", openedActivity())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun otherDismissalShowsTheInterstitialThenMain() {
        showAd().dismiss()
        idle()
        assertEquals("com.common.beat.activity.main.Main", openedActivity())
        assertTrue(results.isEmpty())
    }
}
