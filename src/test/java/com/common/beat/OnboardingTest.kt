/*
 * Walks the onboarding screens. Sub1 loops its clip and vibrates on next, and Sub2 keeps exactly
 * one selected page in a three-page banner with a matching sound. guide3 then leads to the paywall
 * and its privacy page. vibratedFor reads the duration of the most recent vibration, so each check
 * sees only the latest next tap.
 */
package com.common.beat

import android.content.Context
import android.os.Vibrator
import android.widget.ImageView
import com.common.beat.ui.main.fragment.Sub1Fragment
import com.common.beat.ui.main.fragment.Sub2Fragment
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OnboardingTest : AppTest() {

    private fun vibratedFor(): Long =
        shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds

    @Test
    fun sub1LoopsClipAndNextVibratesToSub2() {
        launch()
        val player = (fragment as Sub1Fragment).model.player
        // The clip repeats, starts as soon as it is ready, and is the same player the view shows.
        assertEquals(Player.REPEAT_MODE_ALL, player.repeatMode)
        assertTrue(player.playWhenReady)
        assertEquals(player, fragment.requireView().findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.player_view).player)
        tapNext()
        assertEquals(300L, vibratedFor())
        assertEquals(R.id.fragment_sub2, destination)
    }

    @Test
    fun sub2SelectsOnePageAndGuide3LeadsToPaywall() {
        launch()
        tapNext()
        val sub2 = fragment as Sub2Fragment
        val banner = sub2.binding.banner
        assertEquals(3, banner.realCount)
        // Moves one page forward with animation; the second of test clock lets the selection
        // settle on index 1.
        banner.setCurrentItem(banner.currentItem + 1, true)
        idleFor(1000)
        val models = sub2.getViewModel().let { (it as com.common.beat.ui.main.viewmodel.MainViewModel).sub2Data }
        assertEquals(listOf(false, true, false), models.map { it.isSelect })
        val pages = banner.viewPager2.getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The current page's view holder image must be built from the selected model's resource.
        val shown = (pages.findViewHolderForAdapterPosition(banner.viewPager2.currentItem)!!.itemView as ImageView).drawable
        assertEquals(models[1].ids, shadowOf(shown).createdFromResId)
        val player = (sub2.getViewModel() as com.common.beat.ui.main.viewmodel.MainViewModel).player
        // The 500 ms lets the player switch to the selected page's sound.
        idleFor(500)
        assertEquals("asset:///sound2.mp3", player.currentMediaItem?.playbackProperties?.uri.toString())
        tapNext()
        assertEquals(R.id.fragment_guide3, destination)
        tapNext()
        assertEquals(300L, vibratedFor())
        assertEquals(R.id.fragment_sub3, destination)
        tap(fragment.requireView(), R.id.tv_privacy)
        assertEquals(R.id.fragment_privacy, destination)
        // Back from privacy returns to the paywall.
        tap(fragment.requireView(), R.id.iv_back)
        assertEquals(R.id.fragment_sub3, destination)
    }
}
