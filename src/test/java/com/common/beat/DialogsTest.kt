/*
 * Drives the app's popup dialogs inside a launched activity and checks what each one shows and
 * which answers it passes back to its callback. Each test shows a dialog through show, then taps
 * its views and advances the test clock. The permission dialog and the timed offer report booleans
 * into a list, so both the order and the number of answers can be asserted. The subscription
 * alerts are steered by switching the store's owned purchases and calling restore.
 */
package com.common.beat

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.dialog.GuideDialog
import com.common.beat.ui.main.dialog.LoadingDialog
import com.common.beat.ui.main.dialog.PermissionDialog
import com.common.beat.ui.main.dialog.Timedialog
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore

class DialogsTest : AppTest() {

    /**
     * Turns off back-press and outside-touch dismissal so only the dialog's own controls can close
     * it. It then shows the popup and idles the looper so layout and the show animation finish
     * before the caller looks up views. Returns the same instance so the caller can use it
     * directly.
     */
    private fun <T : BasePopupView> show(popup: T): T {
        XPopup.Builder(activity).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
        idle()
        return popup
    }

    /**
     * Flattens a view tree depth-first into its leaf views. A ViewGroup itself is never included,
     * so an empty group contributes nothing.
     */
    private fun texts(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOf(view)

    private fun BasePopupView.text(id: Int) = findViewById<TextView>(id)

    @Test
    fun permissionDialogMovesFromMicrophoneToPurchaseAndCloseAnswersFalse() {
        launch()
        val answers = mutableListOf<Boolean>()
        // Answers are collected in order; an empty list means the dialog has not answered yet.
        val dialog = show(PermissionDialog(activity) { answers += it })
        assertTrue(dialog.text(R.id.tv_1).isSelected)
        assertEquals(activity.getString(R.string.subscribe_permission_notice_3), dialog.text(R.id.tv_title).text)
        // The microphone permission is granted before the tap, so the tap moves the first step on
        // to the second.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tap(dialog.text(R.id.tv_1))
        assertTrue(dialog.text(R.id.tv_2).isSelected && !dialog.text(R.id.tv_1).isSelected)
        assertEquals(activity.getString(R.string.subscribe_permission_notice_4), dialog.text(R.id.tv_title).text)
        tap(dialog.text(R.id.tv_2))
        // Tapping the second step neither answers nor closes the dialog; only the close button
        // below answers, with false.
        assertTrue(answers.isEmpty() && dialog.isShow())
        tap(dialog, R.id.iv_close)
        assertEquals(listOf(false), answers)
        assertFalse(dialog.isShow())
    }

    @Test
    fun timedialogCountsDownTwoMinutesAndAnswers() {
        launch()
        val answers = mutableListOf<Boolean>()
        val offer = show(Timedialog(activity) { answers += it })
        // Two digits, two digits, then a two- or three-digit part.
        val format = Regex("\\d\\d:\\d\\d:\\d{2,3}")
        assertTrue(offer.text(R.id.tv_time).text.matches(format))
        idleFor(30_000)
        // Thirty seconds after a two-minute start, the display is just under 1:30.
        assertTrue(offer.text(R.id.tv_time).text.startsWith("01:29:"))
        // Without a purchase, subscribe neither answers nor closes the dialog.
        tap(offer, R.id.tv_sub)
        assertTrue(answers.isEmpty() && offer.isShow())
        // 30 s plus 91 s is 121 s, which runs past the two minutes. The countdown ends by itself,
        // answers false and closes the dialog.
        idleFor(91_000)
        assertEquals(listOf(false), answers)
        assertFalse(offer.isShow())

        val bought = show(Timedialog(activity) { answers += it })
        // With an owned purchase in place, the same subscribe tap answers true.
        givePurchase()
        tap(bought, R.id.tv_sub)
        assertEquals(listOf(false, true), answers)
        val closed = show(Timedialog(activity) { answers += it })
        // Close always answers false, which appends the third entry.
        tap(closed, R.id.iv_close)
        assertEquals(listOf(false, true, false), answers)
    }

    @Test
    fun guideDismissesOnTapAndLoadingStopsItsAnimationWhenDestroyed() {
        launch()
        val guide = show(GuideDialog(activity))
        // A single tap on the guide's main view dismisses it.
        tap(guide, R.id.ct_main)
        assertFalse(guide.isShow())
        val loading = show(LoadingDialog(activity))
        val anim = loading.findViewById<LottieAnimationView>(R.id.ll_anim)
        // Starts the animation by hand, so the check after dismissal shows that tearing the dialog
        // down stops it.
        anim.playAnimation()
        assertTrue(loading.isShow())
        loading.dismiss()
        idle()
        assertFalse(anim.isAnimating)
    }

    @Test
    fun lapsedSubscriptionOffersManageThenExitAlert() {
        // Owning a purchase at launch makes the app start as subscribed.
        givePurchase()
        PurchaseHelper.instance().restore()
        launch()
        // commit writes the value synchronously, so it is stored before the restore below runs.
        preferences().edit().putInt("consent_state", 1).commit()
        // Clearing owned purchases and restoring makes the subscription lapse, which raises the
        // popup checked below.
        PlayStore.clearOwnedPurchases()
        PurchaseHelper.instance().restore()
        idle()
        val manage = popup!!
        val views = texts(manage)
        assertTrue(views.any { (it as? TextView)?.text == activity.getString(R.string.subscription_is_active) })
        // Exactly one view must read Manage, because single throws on zero or several matches.
        tap(views.single { (it as? TextView)?.text == activity.getString(R.string.manage) })
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(activity.subscriptionLink, store.dataString)
        // The store link carries the sku as a query parameter.
        assertTrue(store.dataString!!.contains("sku=${PurchaseHelper.sku}"))

        // Restoring while still unowned and reshowing keeps the manage popup up. Regaining the
        // purchase then dismisses it, and the exit alert follows.
        PurchaseHelper.instance().restore()
        manage.show()
        idle()
        givePurchase()
        PurchaseHelper.instance().restore()
        idle()
        assertFalse(manage.isShow())
        assertTrue(texts(popup!!).any { (it as? TextView)?.text == activity.getString(R.string.are_you_sure_you_want_to_exit_the_app) })
    }
}
