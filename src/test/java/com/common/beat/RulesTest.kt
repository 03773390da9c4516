/*
 * Checks shared rules one at a time. These cover the Preference delegate's supported types,
 * BaseViewModel.launch's sequence of states, and PurchaseHelper's answers with and without an
 * owned purchase. They also cover the ClickThrottle window, Sub3Adapter's wraparound positions and
 * Sub2Model equality. Most tests launch the app first; the model and comparison checks do not.
 */
package com.common.beat

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.beat.common.ui.state.Error
import app.beat.common.ui.state.Loading
import app.beat.common.ui.state.Success
import app.beat.common.ui.state.UiState
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.data.storage.Preference
import com.common.beat.google.pay.BillingResultException
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.adapter.Sub3Adapter
import com.common.beat.ui.main.model.Sub2Model
import com.common.beat.util.ClickThrottle
import com.android.billingclient.api.BillingClient.BillingResponseCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest : AppTest() {

    /**
     * One delegated property per type; double is the one the delegate rejects.
     */
    private class Stored {
        var int by Preference("int", 1)
        var long by Preference("long", 2L)
        var boolean by Preference("boolean", false)
        var string by Preference("string", "a")
        var float by Preference("float", 1.5f)
        var double by Preference("double", 1.0)
    }

    @Test
    fun preferenceKeepsFiveTypesAndRefusesOthers() {
        launch()
        // A fresh instance reads what the earlier one wrote, so the values live in storage, not in
        // the object.
        Stored().apply { int = 7; long = 8L; boolean = true; string = "b"; float = 2.5f }
        Stored().apply { assertEquals(listOf(7, 8L, true, "b", 2.5f), listOf(int, long, boolean, string, float)) }
        // Both reading and writing a Double throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { Stored().double }
        assertThrows(IllegalArgumentException::class.java) { Stored().double = 2.0 }
    }

    @Test
    fun launchPublishesLoadingThenSuccessOrError() {
        launch()
        val model = object : BaseViewModel() {}
        val states = mutableListOf<UiState>()
        // observeForever records states without any lifecycle owner.
        model.uiState.observeForever(Observer { states += it })
        // An empty block yields Loading, then Success.
        model.launch { }
        idle()
        assertEquals(listOf(Loading, Success), states)
        states.clear()
        // A thrown exception becomes Error carrying its message.
        model.launch { throw IllegalStateException("no sound") }
        idle()
        assertEquals(listOf(Loading, Error("no sound")), states)
    }

    @Test
    fun purchaseHelperFollowsTheStoreAnswers() {
        launch()
        val helper = PurchaseHelper.instance()
        assertTrue(helper.setup().isSuccessful)
        val notOwned = helper.queryPurchases(activity)
        // Without a purchase, the query fails with ITEM_NOT_OWNED and purchase fails with
        // USER_CANCELED. restore still succeeds but leaves the state false.
        assertFalse(notOwned.isSuccessful || helper.isPurchased())
        assertEquals(BillingResponseCode.ITEM_NOT_OWNED, (notOwned.exception as BillingResultException).responseCode)
        val failed = helper.purchase(activity)
        assertEquals(BillingResponseCode.USER_CANCELED, (failed.exception as BillingResultException).responseCode)
        assertTrue(helper.restore().isSuccessful)
        assertFalse(helper.getState().peek())

        givePurchase()
        // After givePurchase, restore succeeds and the query returns one purchase carrying exactly
        // the sku.
        assertTrue(helper.restore().isSuccessful && helper.isPurchased())
        assertEquals(listOf(PurchaseHelper.sku), helper.queryPurchases(activity).result.single().skus)
        assertTrue(helper.purchase(activity).isSuccessful)
    }

    @Test
    fun aTapWithinTheSharedWindowIsIgnoredAndExtendsIt() {
        launch()
        val next = fragment.requireView().findViewById<View>(R.id.tv_next)
        val recent = System.currentTimeMillis()
        // Setting the last click to now puts the next tap inside the window, so it is ignored and
        // navigation stays put.
        ClickThrottle.lastClickTime = recent
        next.performClick()
        idle()
        assertEquals(R.id.fragment_sub1, destination)
        // After the ignored tap, lastClickTime is at least the value set.
        assertTrue(ClickThrottle.lastClickTime >= recent)
        // Moving the last click back by one interval opens the window, so the next tap navigates.
        ClickThrottle.lastClickTime -= ClickThrottle.clickInterval
        next.performClick()
        idle()
        assertEquals(R.id.fragment_sub2, destination)
    }

    @Test
    fun sub3CardsWrapShiftedByOne() {
        launch()
        val cards = mutableListOf(R.drawable.ic_main_subdivison1_selected to R.string.sub_3_1,
            R.drawable.ic_main_subdivison2 to R.string.sub_3_2, R.drawable.ic_main_subdivison3 to R.string.sub_3_3)
        val adapter = Sub3Adapter(cards)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        fun shown(position: Int): CharSequence {
            adapter.onBindViewHolder(holder, position)
            return holder.itemView.findViewById<TextView>(R.id.tv_msg).text
        }
        // Position p shows card (p + 1) mod 3. Position 0 gives index 1 and position 2 gives index
        // 0. Int.MAX_VALUE - 1 gives 2147483647 mod 3, which is 1.
        assertEquals(activity.getString(R.string.sub_3_2), shown(0))
        assertEquals(activity.getString(R.string.sub_3_1), shown(2))
        assertEquals(activity.getString(R.string.sub_3_2), shown(Int.MAX_VALUE - 1))
    }

    @Test
    fun sub2ModelEqualityFollowsTheSelection() {
        val model = Sub2Model(2, 3, true)
        assertEquals(Sub2Model(2, 3, true), model)
        assertEquals(2016, model.hashCode())
        // Clearing the flag breaks equality, so the selection takes part in equals.
        model.setSelect(false)
        assertNotEquals(Sub2Model(2, 3, true), model)
    }

    @Test
    fun nullsSortFirstAndNaturalOrderSorts() {
        // null equals null and sorts before any value; non-null values follow natural order.
        assertEquals(0, f.l.compareValues<String>(null, null))
        assertEquals(-1, f.l.compareValues(null, "a"))
        assertEquals(1, f.l.compareValues("a", null))
        assertTrue(f.l.compareValues("a", "b") < 0)
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(f.l.naturalOrder<Int>()))
    }
}
