/*
 * Shows one step of the guide, whose next button vibrates the device and then moves to the Sub3
 * screen with clearCatchOptions. Taps are filtered by the same ClickThrottle timestamp that
 * GameFragment uses, so a tap on either screen counts against the other.
 */
package com.common.beat.ui.main.fragment

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.FragmentGuide3Binding
import com.common.beat.ui.main.clearCatchOptions
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import org.koin.androidx.viewmodel.ext.android.viewModel

class Guide3Fragment : BaseDataBindVMFragment<FragmentGuide3Binding>() {

    private val mainViewModel by viewModel<MainViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_guide_3

    override fun getViewModel(): BaseViewModel = mainViewModel

    override fun initView() {
        binding.ivNext.setOnClickListener {
            // Ignore clicks that follow the previous one too quickly
            val currentTimeMillis = System.currentTimeMillis()
            val canClick = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            // Because this timestamp is shared, a tap made on another screen just before this one
            // can cause this tap to be ignored.
            ClickThrottle.lastClickTime = currentTimeMillis
            if (canClick) {
                vibrate()
                // The vibration is started before navigating, so feedback comes even as the screen
                // changes.
                findNavController().navigate(Guide3FragmentDirections.actionFragmentGuide3ToFragmentSub3(), clearCatchOptions)
            }
        }
    }

    /**
     * Needed because the duration-only vibrate call used below API 26 is deprecated.
     */
    @Suppress("DEPRECATION")
    private fun vibrate() {
        val vib = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect exists only from API 26, so older devices take the other branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrates for 300 ms at amplitude 100 on the platform's 1 to 255 scale.
            vib.vibrate(VibrationEffect.createOneShot(300, 100))
        } else {
            // This older call takes only a duration, so the device's default strength is used.
            vib.vibrate(300)
        }
    }
}
