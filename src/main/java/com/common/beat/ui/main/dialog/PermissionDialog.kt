/*
 * Walks the user through granting microphone access and then buying, inside a full-screen popup.
 * onCreate picks the starting step from the current RECORD_AUDIO grant. It marks exactly one of
 * tv_1 and tv_2 as selected and sets the matching title, and that selected flag is the state that
 * gates both buttons. A grant through tv_1 moves the selection to tv_2, and tv_2 hands off to
 * PurchaseHelper. tv_1, tv_2 and iv_close all read and write the same ClickThrottle timestamp, so
 * a quick click on one also blocks the others.
 */
package com.common.beat.ui.main.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.afollestad.assent.Permission
import com.common.beat.R
import com.common.beat.ext.runWithPermissions
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.FullScreenPopupView
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.util.ClickThrottle
import core.base.app.internal.task.Task
import com.afollestad.assent.isAllGranted

/**
 * Full-screen two-step flow. tv_1 asks for microphone access and tv_2 starts the purchase.
 * onResult gets true only after a successful purchase, and false when the dialog is closed.
 */
@SuppressLint("ViewConstructor")
class PermissionDialog(val activity: Activity, val onResult: (Boolean) -> Unit) :
    FullScreenPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_permission

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate() {
        super.onCreate()
        // Hides the system bars for this popup's window. onDestroy pairs this with
        // ImmersionBar.destroy for the same activity and dialog, so the two calls must stay
        // matched.
        ImmersionBar.with(activity, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init()
        // The grant is checked again on every onCreate, so a permission granted earlier skips
        // straight to the purchase step with the notice_4 title.
        if (activity.isAllGranted(Permission.RECORD_AUDIO)) {
            findViewById<AppCompatTextView>(R.id.tv_2).isSelected = true
            findViewById<AppCompatTextView>(R.id.tv_1).isSelected = false
            findViewById<AppCompatTextView>(R.id.tv_title).text =
                resources.getString(R.string.subscribe_permission_notice_4)
        } else {
            findViewById<AppCompatTextView>(R.id.tv_2).isSelected = false
            findViewById<AppCompatTextView>(R.id.tv_1).isSelected = true
            findViewById<AppCompatTextView>(R.id.tv_title).text =
                resources.getString(R.string.subscribe_permission_notice_3)
        }
        val tv1 = findViewById<AppCompatTextView>(R.id.tv_1)
        tv1.setOnClickListener {
            // Ignore clicks that follow the previous one within the throttle interval
            val currentTimeMillis = System.currentTimeMillis()
            val clickAllowed =
                currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
            // The timestamp is stored even for rejected clicks, so rapid tapping keeps extending
            // the block. With a 500 ms interval, taps at 0, 300 and 600 ms give allowed, rejected
            // and rejected, because 600 minus 300 is under 500.
            ClickThrottle.setLastClickTime(currentTimeMillis)
            if (clickAllowed) {
                // Once tv_1 is deselected its click does nothing, so the permission request can
                // only be started from the first step.
                if (tv1.isSelected) {
                    // On grant, the same selection swap as in onCreate runs and enables tv_2. A
                    // denial leaves both flags unchanged, so the user can tap tv_1 again.
                    activity.runWithPermissions(
                        Permission.RECORD_AUDIO,
                        granted = {
                            findViewById<AppCompatTextView>(R.id.tv_2).isSelected = true
                            findViewById<AppCompatTextView>(R.id.tv_1).isSelected = false
                            findViewById<AppCompatTextView>(R.id.tv_title).text =
                                resources.getString(R.string.subscribe_permission_notice_4)
                        }, denied = {

                        }
                    )
                }
            }
        }

        val tv2 = findViewById<AppCompatTextView>(R.id.tv_2)
        // The listener holds this dialog to reach activity and onResult when the asynchronous
        // purchase completes.
        tv2.setOnClickListener(PurchaseClickListener(tv2, this))
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        ivClose.setOnClickListener(CloseClickListener(ivClose, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the bar settings applied in onCreate.
        ImmersionBar.destroy(activity, dialog)
    }

    class PurchaseClickListener(private val targetView: View, private val dialog: PermissionDialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one within the throttle interval
            val currentTimeMillis = System.currentTimeMillis()
            val clickAllowed =
                currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
            ClickThrottle.setLastClickTime(currentTimeMillis)
            if (clickAllowed) {
                // targetView is tv_2, so a purchase can only start after the permission step has
                // selected it.
                if (targetView.isSelected) {
                    // A failed purchase leaves the dialog open and does not call onResult.
                    PurchaseHelper.instance().purchase(dialog.activity).addOnCompleteListener(Task.OnCompleteListener { result ->
                        if (result.isSuccessful()) {
                            dialog.onResult.invoke(true)
                            dialog.dismiss()
                        }
                    })
                }

            }
        }

    }

    class CloseClickListener(private val targetView: View, private val dialog: PermissionDialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one within the throttle interval
            val currentTimeMillis = System.currentTimeMillis()
            val clickAllowed =
                currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
            ClickThrottle.setLastClickTime(currentTimeMillis)
            if (clickAllowed) {
                // onResult runs before dismiss, so the callback sees the popup still showing.
                dialog.onResult.invoke(false)
                dialog.dismiss()
            }
        }

    }

}
