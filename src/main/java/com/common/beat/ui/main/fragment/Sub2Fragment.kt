/*
 * Plays a sound for each page of a banner carousel, then moves on to the next guide screen. When
 * the view is set up, the first entry of model.soundList starts playing once. Each page selection
 * marks only that page's item as selected in model.sub2Data, redraws the banner and switches
 * playback to the sound at the same index. The adapter and the page listener share the same
 * sub2Data list, so the selection flags set here are what the adapter draws. A tap on tvNext is
 * throttled, vibrates and navigates, and the player is released when the fragment is destroyed.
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
import com.common.beat.databinding.FragmentSub2Binding
import com.common.beat.ext.Absent
import com.common.beat.ext.Present
import com.common.beat.ui.main.adapter.Sub2Adapter
import com.common.beat.ui.main.clearCatchOptions
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import com.google.android.exoplayer2.Player
import com.youth.banner.listener.OnPageChangeListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class Sub2Fragment: BaseDataBindVMFragment<FragmentSub2Binding>() {
    override fun getLayoutId(): Int = R.layout.fragment_sub_2
    private val model: MainViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return model
    }

    /**
     * Created on first access in initView, and built over the same sub2Data list that the page
     * listener changes.
     */
    private val adapter by lazy {
        Sub2Adapter(model.sub2Data)
    }

    override fun initView() {
        binding.apply {
            // Index 0 matches the page the banner shows first, and REPEAT_MODE_OFF plays the sound
            // once instead of looping it.
            model.loadWithRepeat(model.soundList[0], Player.REPEAT_MODE_OFF)
            model.player.playWhenReady = true
            banner.apply {
                addBannerLifecycleObserver(this@Sub2Fragment)
                setAdapter(this@Sub2Fragment.adapter)
                setBannerGalleryEffect(100, 20)
                addOnPageChangeListener(object:OnPageChangeListener{
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {}

                    // Inside the forEach, the lambda parameter model shadows the fragment's view
                    // model, so only that loop sees the list item. The lines after the loop use
                    // the view model again. soundList needs an entry for every page index, because
                    // position indexes both lists.
                    override fun onPageSelected(position: Int) {
                        model.sub2Data.forEach { model ->
                            model.setSelect(false)
                        }
                        model.sub2Data[position].setSelect(true)
                        this@Sub2Fragment.adapter.notifyDataSetChanged()
                        model.loadWithRepeat(model.soundList[position], Player.REPEAT_MODE_OFF)
                        model.player.playWhenReady = true
                    }

                    override fun onPageScrollStateChanged(state: Int) {}

                })
            }
            tvNext.setOnClickListener {
                // ignore clicks that come faster than the throttle interval
                val currentTimeMillis = System.currentTimeMillis()
                // The last click time is stored even for rejected taps. With, say, a 500 ms
                // interval, taps at 0, 300 and 600 ms let only the first through: the tap at 300
                // is rejected but moves the mark, and 600 − 300 = 300 is still too short.
                val canClick = currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
                ClickThrottle.setLastClickTime(currentTimeMillis)
                if (canClick) {
                    val vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists from API 26. Older devices fall back to the
                    // duration-only call, and both vibrate for 300 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(300L, 100))
                    } else {
                        vibrator.vibrate(300L)
                    }
                    findNavController().navigate(Sub2FragmentDirections.actionFragmentSub2ToFragmentGuide3(), clearCatchOptions)
                    Present(Unit)
                } else {
                    Absent
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player only when the fragment itself is destroyed, not when just its view is
        // torn down.
        model.player.release()
    }

}
