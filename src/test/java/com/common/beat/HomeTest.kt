/*
 * Checks the home screen's two tabs and the game paths for a user whose subscription has lapsed.
 * openHome opens home, and loseSubscription makes PurchaseHelper see no purchase. GuideStore's
 * game-active flag then decides whether the game tab plays at once or offers the game dialog. The
 * countdown tests advance the test clock past the 20-second progress ring before asserting on the
 * dialog that follows it.
 */
package com.common.beat

import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.common.beat.data.local.GuideStore
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.dialog.GameDialog
import com.common.beat.ui.main.fragment.GameFragment
import com.common.beat.ui.main.fragment.HomeFragment
import com.common.beat.ui.main.fragment.MainFragment
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.widget.CircleProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore

class HomeTest : AppTest() {

    /**
     * Order matters: the store is emptied first so that restore finds no purchase.
     */
    private fun loseSubscription() {
        PlayStore.clearOwnedPurchases()
        PurchaseHelper.instance().restore()
    }

    @Test
    fun tabsShowAndResumeOneChild() {
        openHome()
        val game = child<GameFragment>()
        val tap = child<MainFragment>()
        // Only the shown tab's child is resumed; the hidden one is held at CREATED.
        assertEquals(Lifecycle.State.RESUMED, game.lifecycle.currentState)
        assertEquals(Lifecycle.State.CREATED, tap.lifecycle.currentState)
        tap(fragment.requireView(), R.id.ct_tap)
        assertEquals(Lifecycle.State.RESUMED, tap.lifecycle.currentState)
        assertEquals(Lifecycle.State.CREATED, game.lifecycle.currentState)
        assertTrue(game.isHidden && !tap.isHidden)
        tap(fragment.requireView(), R.id.ct_game)
        assertEquals(Lifecycle.State.RESUMED, game.lifecycle.currentState)
    }

    @Test
    fun gameTabPlaysWhenFreeElseOffersTheGameDialog() {
        openHome()
        loseSubscription()
        val game = child<GameFragment>().requireView()
        tap(game, R.id.ct_more)
        assertTrue(popup is GameDialog)
        popup!!.dismiss()
        idle()
        // With the game flag set, the tab offers the dialog instead of playing.
        GuideStore.setGameActive(true)
        tap(game, R.id.ct_tab)
        assertTrue(popup is GameDialog)
        popup!!.dismiss()
        idle()
        // With the flag cleared, the tab navigates straight to the play screen.
        GuideStore.setGameActive(false)
        tap(game, R.id.ct_tab)
        assertEquals(R.id.fragment_play_game, destination)
    }

    @Test
    fun playGameCountsDownThenTheDialogDecides() {
        openHome()
        loseSubscription()
        // The start time is taken before the tap, so the elapsed check covers the whole countdown.
        val start = SystemClock.uptimeMillis()
        tap(child<GameFragment>().requireView(), R.id.ct_tab)
        val view = fragment.requireView()
        val webView = view.findViewById<WebView>(R.id.web_view)
        // The game page is a local asset loaded with JavaScript enabled.
        assertEquals("file:///android_asset/html/build/index.html", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        tap(view, R.id.tv_click)
        assertEquals(View.GONE, view.findViewById<View>(R.id.tv_click).visibility)

        val progress = view.findViewById<CircleProgress>(R.id.progress)
        assertEquals(View.VISIBLE, progress.visibility)
        // The countdown ran its 20 s on the test clock before the dialog came.
        idleFor(1_000)
        assertTrue(SystemClock.uptimeMillis() - start >= 20_000)
        // Subscribe without a purchase: the dialog stays.
        tap(popup!!, R.id.iv_sub)
        assertTrue(popup is GameDialog)
        givePurchase()
        // Once a purchase exists, the same subscribe tap closes the dialog and hides the progress
        // ring.
        tap(popup!!, R.id.iv_sub)
        assertEquals(null, popup)
        assertEquals(View.GONE, progress.visibility)

        GuideStore.setGameActive(true)
        // Popping the back stack leaves the game with the flag set; after that, canPlayFree holds.
        activity.findViewById<View>(R.id.nav_host).let { androidx.navigation.Navigation.findNavController(it).popBackStack() }
        idle()
        assertTrue(GuideStore.canPlayFree())
    }

    @Test
    fun closingTheCountdownDialogLeavesTheGame() {
        openHome()
        loseSubscription()
        tap(child<GameFragment>().requireView(), R.id.ct_tab)
        // 20.5 s passes the 20 s countdown, so the dialog is up.
        idleFor(20_500)
        tap(popup!!, R.id.iv_close)
        assertEquals(R.id.mainFragment, destination)
        // Home resumed again still has one observer of the shown tab.
        val showId = ((fragment as HomeFragment).getViewModel() as MainViewModel).showId
        // Reads LiveData's private observer map by reflection. A size of one shows that returning
        // to home did not register a second observer on showId.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(showId)
        assertEquals(1, (observers as SafeIterableMap<*, *>).size())
    }
}
