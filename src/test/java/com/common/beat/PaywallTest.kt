/*
 * Checks the paywall screen: its looping video, the card list that scrolls itself, and the
 * subscribe and or buttons. Subscribing leaves for home only after givePurchase has put an owned
 * purchase in place. The or button runs setup behind a loading dialog on its first tap and opens
 * the timed offer on its second.
 */
package com.common.beat

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.dialog.LoadingDialog
import com.common.beat.ui.main.dialog.Timedialog
import com.common.beat.ui.main.fragment.Sub3Fragment
import com.common.beat.ui.main.viewmodel.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PaywallTest : AppTest() {

    @Test
    fun paywallLoopsClipScrollsCardsAndSubscribeNeedsPurchase() {
        openPaywall()
        val sub3 = fragment as Sub3Fragment
        idleFor(500)
        val player = (sub3.getViewModel() as MainViewModel).player
        assertEquals("asset:///sub3.mp4", player.currentMediaItem?.playbackProperties?.uri.toString())
        val cards = sub3.binding.cardList
        // The offset is compared after a second of test clock; any change shows the list moves on
        // its own.
        val first = cards.computeHorizontalScrollOffset()
        idleFor(1000)
        assertNotEquals(first, cards.computeHorizontalScrollOffset())
        val card = cards.getChildAt(0)
        assertTrue(card.findViewById<TextView>(R.id.tv_msg).text.isNotEmpty())

        // Unpaid: the store's purchase flow ends without a purchase and the paywall stays.
        tap(sub3.requireView(), R.id.bt_sub)
        assertEquals(R.id.fragment_sub3, destination)
        givePurchase()
        tap(sub3.requireView(), R.id.bt_sub)
        assertTrue(PurchaseHelper.instance().isPurchased())
        assertEquals(R.id.mainFragment, destination)
    }

    @Test
    fun orRunsSetupBehindLoadingThenOpensTheOffer() {
        openPaywall()
        val tvOr = fragment.requireView().findViewById<TextView>(R.id.tv_or)
        // The first tap shows only the loading dialog and selects tv_or. Nothing is left showing
        // afterwards.
        tap(tvOr)
        assertTrue(popups.single() is LoadingDialog)
        assertTrue(tvOr.isSelected)
        assertEquals(null, popup)
        // The second tap opens the timed offer.
        tap(tvOr)
        assertTrue(popup is Timedialog)
    }
}
