package com.common.beat.ui.main.dialog

import android.app.Activity
import com.airbnb.lottie.LottieAnimationView
import com.common.beat.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.impl.FullScreenPopupView

class LoadingDialog(
    private val activity: Activity
) : FullScreenPopupView(activity) {

    override fun getImplLayoutId() = R.layout.dialog_loading

    override fun y() {
        super.y()
        ImmersionBar.with(activity, p).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun z() {
        super.z()
        ImmersionBar.destroy(activity, p)
        findViewById<LottieAnimationView>(R.id.ll_anim).f()
    }
}
