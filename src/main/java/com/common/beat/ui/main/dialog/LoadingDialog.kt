/*
 * Shows a full-screen loading popup with the system bars hidden. Destroying it restores the bars
 * and stops the Lottie animation in its layout.
 */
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

    override fun onCreate() {
        super.onCreate()
        ImmersionBar.with(activity, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(activity, dialog)
        // Cancelled on destroy so the animation does not keep running once the popup is gone.
        findViewById<LottieAnimationView>(R.id.ll_anim).cancelAnimation()
    }
}
