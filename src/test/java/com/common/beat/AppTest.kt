/*
 * Base for tests that drive the real activity. launch and idle run the work posted to the main
 * thread, tap clicks past the click throttle, and helpers read the current destination, fragment,
 * dialog and popups. openPaywall and openHome chain these through onboarding and the subscribe
 * button, so each test starts from a known screen.
 */
package com.common.beat

import android.app.Dialog
import android.content.SharedPreferences
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.android.billingclient.api.Purchase
import com.common.beat.data.storage.Preference
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.MainActivity
import com.common.beat.util.ClickThrottle
import com.lxj.xpopup.core.BasePopupView
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import playstore.PlayStore

/**
 * Starts the app from its launcher activity and drives it as a user does. Unpaid unless a test
 * gives the billing stand-in a purchase.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var activity: MainActivity

    @After
    fun tearDown() {
        // Order matters: preferences and owned purchases are cleared first, then restore sets the
        // shared PurchaseHelper state back to false, since that singleton outlives each test.
        preferences().edit().clear().commit()
        PlayStore.clearOwnedPurchases()
        PurchaseHelper.instance().restore()
        stopKoin()
    }

    /** The app's preferences; the Preference delegate keeps the first test's object for the run. */
    @Suppress("UNCHECKED_CAST")
    fun preferences(): SharedPreferences =
        (Preference::class.java.getDeclaredField("mPreferences\$delegate").apply { isAccessible = true }
            .get(null) as Lazy<SharedPreferences>).value

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = ShadowLooper.idleMainLooper()

    fun idleFor(millis: Long) = ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)

    /** A tap after the shared click window has passed. */
    fun tap(view: View) {
        // Zero makes the time since the last click exceed the interval.
        ClickThrottle.lastClickTime = 0
        view.performClick()
        idle()
    }

    fun tap(root: View, id: Int) = tap(root.findViewById<View>(id))

    val destination get() = activity.findNavController(R.id.nav_host).currentDestination?.id

    val fragment: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** The home screen's tab fragment of type T. */
    inline fun <reified T> child() = fragment.childFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * Null once the latest dialog has been dismissed.
     */
    val dialog: Dialog? get() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The popup views shown so far, newest last. */
    val popups: List<BasePopupView>
        get() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) as? BasePopupView }
            .filter { it.context === activity }

    /** The popup that is showing now. */
    val popup: BasePopupView? get() = popups.lastOrNull { it.isShow() }

    /**
     * guide3 uses iv_next, while the other onboarding screens use tv_next.
     */
    fun tapNext() = tap(fragment.requireView().findViewById<View>(if (destination == R.id.fragment_guide3) R.id.iv_next else R.id.tv_next))

    /** From the start through the onboarding to the paywall. */
    fun openPaywall() {
        launch()
        // The three taps go from sub1 to sub2, from sub2 to guide3, and from guide3 to sub3.
        repeat(3) { tapNext() }
    }

    fun givePurchase() {
        PlayStore.giveOwnedPurchase(Purchase("{\"productId\":\"${PurchaseHelper.sku}\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", "sig"))
    }

    /** Through the paywall with a purchase to the home screen. */
    fun openHome() {
        openPaywall()
        givePurchase()
        // Loads the new purchase into the shared state, so isPurchased is true before bt_sub is
        // tapped.
        PurchaseHelper.instance().restore()
        tap(fragment.requireView(), R.id.bt_sub)
    }
}
