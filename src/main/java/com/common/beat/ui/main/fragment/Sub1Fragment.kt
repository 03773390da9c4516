/*
 * Plays a bundled video on repeat and moves on to the Sub2 screen when the next button is tapped.
 * initView attaches the view model's player to the view before loading the asset and starting
 * playback. A tap on next that passes the ClickThrottle check vibrates briefly and then navigates.
 * The player is released when the fragment is destroyed.
 */
package com.common.beat.ui.main.fragment

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.FragmentSub1Binding
import com.common.beat.ui.main.clearCatchOptions
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import org.koin.androidx.viewmodel.ext.android.viewModel

class Sub1Fragment : BaseDataBindVMFragment<FragmentSub1Binding>() {

    val model by viewModel<MainViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_sub_1
    }

    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun initView() {
        getBinding().playerView.setPlayer(model.player)
        model.loadWithRepeat("asset:///sub_1.mp4", null)
        // Setting playWhenReady after loading makes playback start by itself once the player has
        // the asset ready.
        model.player.playWhenReady = true
        getBinding().tvNext.setOnClickListener(Sub1NextClickListener(getBinding().tvNext, this))
    }


    override fun onDestroy() {
        super.onDestroy()
        model.player.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Sub1NextClickListener(private val view: View, private val fragment: Sub1Fragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Clicks arriving within the throttle interval are ignored
            val clickTime  = System.currentTimeMillis()
            val clickValid = ((clickTime - ClickThrottle.getLastClickTime()) >= ClickThrottle.getClickInterval())
            ClickThrottle.setLastClickTime(clickTime)
            // The vibration is triggered before navigation, so it fires even though this screen is
            // about to be replaced.
            if (clickValid) {
                val systemService = fragment.requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From Android O a one-shot effect sets both the length, 300 ms, and the
                    // amplitude, 100 on the 1 to 255 scale; older versions only take the 300 ms
                    // length.
                    systemService.vibrate(VibrationEffect.createOneShot(300, 100))
                } else {
                    systemService.vibrate(300)
                }

                val toSub2 = Sub1FragmentDirections.actionFragmentSub1ToFragmentSub2()
                // Navigates to Sub2 with the options from clearCatchOptions instead of the
                // action's defaults.
                fragment.findNavController().navigate(toSub2, clearCatchOptions)
            }
        }

    }
}
