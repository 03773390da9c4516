package com.common.beat.ui.main.dialog

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.common.beat.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.PartShadowPopupView
import core.shared.app.result.Absent
import core.shared.app.result.Present
import core.shared.app.util.ClickThrottle

class GuideDialog(
    private val activity: Activity
) : PartShadowPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_guide

    override fun y() {
        super.y()
        ImmersionBar.with(activity, p).hideBar(BarHide.FLAG_HIDE_BAR).init()

        findViewById<ConstraintLayout>(R.id.ct_main).let { constroll ->
            constroll.setOnClickListener(DismissClickListener(constroll, this))
        }
    }

    override fun z() {
        super.z()
        ImmersionBar.destroy(activity, p)
    }

    private class DismissClickListener(
        private val view: View,
        private val dialog: GuideDialog
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // Ignore clicks that come within the throttle interval of the previous one
            val currentTimeMillis = System.currentTimeMillis()
            val enabled = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            ClickThrottle.lastClickTime = currentTimeMillis
            if (enabled) {
                dialog.m()
                Present(Unit)
            } else {
                Absent
            }
        }
    }
}
