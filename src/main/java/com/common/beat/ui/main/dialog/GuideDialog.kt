/*
 * Shows a partial-shadow guide popup with the system bars hidden and closes it when the main
 * layout is tapped. Taps go through the same ClickThrottle timestamp that the other dialogs use,
 * so a tap that comes soon after a click elsewhere is ignored.
 */
package com.common.beat.ui.main.dialog

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.beat.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.PartShadowPopupView
import com.common.beat.ext.Absent
import com.common.beat.ext.Present
import com.common.beat.util.ClickThrottle

class GuideDialog(
    private val activity: Activity
) : PartShadowPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_guide

    override fun onCreate() {
        super.onCreate()
        ImmersionBar.with(activity, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init()

        // The whole content layout is the dismiss target, so any tap on the guide that passes the
        // throttle closes it.
        findViewById<ConstraintLayout>(R.id.ct_main).let { layout ->
            layout.setOnClickListener(DismissClickListener(layout, this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(activity, dialog)
    }

    private class DismissClickListener(
        private val view: View,
        private val dialog: GuideDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Ignore clicks that come within the throttle interval of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            val enabled = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            // Updated on every tap, accepted or not, so repeated quick taps keep the guide open.
            ClickThrottle.lastClickTime = currentTimeMillis
            if (enabled) {
                dialog.dismiss()
                Present(Unit)
            } else {
                Absent
            }
        }
    }
}
