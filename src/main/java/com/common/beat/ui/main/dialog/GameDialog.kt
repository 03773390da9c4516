/*
 * Shows a full-screen popup with close and subscribe buttons while the system bars are hidden.
 * Both buttons pass through a click throttle whose timestamp is shared with the other dialogs,
 * then start an asynchronous purchase task. Only a successful task reports to the caller through
 * onResult and dismisses the popup. A failed task leaves the popup open and reports nothing. The
 * bar state set in onCreate is undone in onDestroy.
 */
package com.common.beat.ui.main.dialog

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.android.billingclient.api.Purchase
import com.common.beat.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.FullScreenPopupView
import com.common.beat.ext.Absent
import com.common.beat.ext.Present
import com.common.beat.helper.purchase.PurchaseHelper
import core.base.app.internal.task.Task
import com.common.beat.util.ClickThrottle

class GameDialog(
    private val activity: Activity,
    private val onResult: (Boolean) -> Unit
) : FullScreenPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_game

    override fun onCreate() {
        super.onCreate()
        ImmersionBar.with(activity, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init()

        findViewById<AppCompatImageView>(R.id.iv_close).let { imageView ->
            imageView.setOnClickListener(CloseClickListener(imageView, this))
        }

        findViewById<AppCompatImageView>(R.id.iv_sub).let { imageView ->
            imageView.setOnClickListener(SubscribeClickListener(imageView, this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(activity, dialog)
    }

    private class CloseClickListener(
        private val view: View,
        private val dialog: GameDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Ignore clicks that come within the throttle interval of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            val enabled = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            // Stored even when the click is rejected, so a burst of fast clicks stays ignored
            // until a gap of at least clickInterval follows the last one.
            ClickThrottle.lastClickTime = currentTimeMillis
            if (enabled) {
                // Closing runs a purchase restore first, and the popup stays open until that
                // restore succeeds.
                PurchaseHelper.instance().restore().addOnCompleteListener(object : Task.OnCompleteListener<Void> {
                    override fun onComplete(task: Task<Void>) {
                        if (task.isSuccessful) {
                            dialog.onResult.invoke(false)
                            dialog.dismiss()
                            Present(Unit)
                        } else {
                            Absent
                        }
                    }
                })
                Present(Unit)
            } else {
                Absent
            }
        }
    }

    private class SubscribeClickListener(
        private val view: View,
        private val dialog: GameDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Ignore clicks that come within the throttle interval of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            val enabled = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            ClickThrottle.lastClickTime = currentTimeMillis
            if (enabled) {
                // Follows the same throttle and completion flow as closing, but the value passed
                // to onResult on success is true.
                PurchaseHelper.instance().queryPurchases(dialog.activity)
                    .addOnCompleteListener(object : Task.OnCompleteListener<List<Purchase>> {
                        override fun onComplete(task: Task<List<Purchase>>) {
                            if (task.isSuccessful) {
                                dialog.onResult.invoke(true)
                                dialog.dismiss()
                                Present(Unit)
                            } else {
                                Absent
                            }
                        }
                    })
                Present(Unit)
            } else {
                Absent
            }
        }
    }
}
