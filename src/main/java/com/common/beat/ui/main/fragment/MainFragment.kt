/*
 * Drives the main screen: initView prepares MainViewModel's players and wires views of
 * FragmentMainBinding to it, and lifecycle callbacks pause and release playback. Clicks on l and v
 * share one ClickThrottle timestamp. A click on l navigates away when PurchaseHelper reports no
 * purchase, and otherwise toggles play and pause. A click on v cycles the view model's mode, and
 * user drags on m set the playback position. onResume shows GuideDialog at most once per fragment
 * instance, behind a PermissionDialog when nothing is purchased.
 */
package com.common.beat.ui.main.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.data.local.GuideStore
import com.common.beat.databinding.FragmentMainBinding
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.clearCatchOptions
import com.common.beat.ui.main.dialog.GuideDialog
import com.common.beat.ui.main.dialog.PermissionDialog
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle.clickInterval
import com.common.beat.util.ClickThrottle.lastClickTime
import com.common.beat.widget.ArcSeekBar.SeekCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainFragment : BaseDataBindVMFragment<FragmentMainBinding>() {

    /**
     * Koin resolves this on first access and keeps it for the fragment's life; every other method
     * reaches it through getMainViewModel.
     */
    private val viewModel: MainViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun getViewModel(): BaseViewModel {
        return getMainViewModel()
    }


    override fun initView() {

        val dataBind = mDataBind
        // The players are prepared before any listener can call play, and they stay prepared until
        // release runs in onDestroy.
        getMainViewModel().preparePlayers()
        // 播放
        dataBind.l.setOnClickListener {
            // 防止重复点击
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is shared with the v listener, so a tap on either view blocks the
            // other for clickInterval. The timestamp is overwritten even when a tap is rejected,
            // so taps arriving faster than clickInterval keep being rejected.
            val passed = currentTimeMillis - lastClickTime >= clickInterval
            lastClickTime = currentTimeMillis
            if (passed) {
                // Without a purchase the tap navigates away and never reaches togglePlay, so l
                // stays unselected.
                if (!PurchaseHelper.instance().isPurchased()) {
                    findNavController().navigate(
                        HomeFragmentDirections.actionFragmentMainToFragmentSub3(),
                        clearCatchOptions
                    )
                    return@setOnClickListener
                }
                togglePlay(
                    dataBind,
                    dataBind.l
                )
            }
        }

        // 播放模式
        dataBind.v.setOnClickListener {
            // 防止重复点击
            val currentTimeMillis = System.currentTimeMillis()
            val passed = currentTimeMillis - lastClickTime >= clickInterval
            lastClickTime = currentTimeMillis
            if (passed) {
                val mode = getMainViewModel().mode
                // Cycles from 1 to 4: mode 4 becomes 1 and mode 2 becomes 3, and any value above 4
                // also wraps to 1.
                if (mode >= 4) {
                    getMainViewModel().mode = 1
                } else {
                    getMainViewModel().mode += 1
                }
                dataBind.q.text = getMainViewModel().mode.toString()
            }
        }

        // 滑动
        dataBind.m.setOnChangeListener(object : SeekCallback {
            override fun onStartTracking() {

            }

            override fun onProgressChanged(value: Float, max: Float, fromUser: Boolean) {
                // Only user drags change the position, and the value is truncated, so 12.9 becomes
                // 12.
                if (fromUser) {
                    val l = value.toLong()
                    getMainViewModel().position = l
                    dataBind.r.text = l.toString()
                }
            }

            override fun onTrackingChanged(isTracking: Boolean) {
            }

            override fun onLimitChanged(isOnLimit: Boolean) {
            }

        })


    }

    private fun getMainViewModel() =
        viewModel


    private fun togglePlay(
        dataBind: FragmentMainBinding,
        view: View,
    ) {
        // l's selected state mirrors playback. It is read here before being flipped at the end, so
        // a selected l means this tap pauses.
        if (view.isSelected) {
            getMainViewModel().pause()
        } else {
            getMainViewModel()
                .play { state: Int ->
                    when (state) {
                        0 -> {
                            dataBind.f.isSelected = true
                            dataBind.g.isSelected = false
                            dataBind.h.isSelected = false
                            dataBind.i.isSelected = false
                        }

                        1 -> {
                            dataBind.f.isSelected = false
                            dataBind.g.isSelected = true
                            dataBind.h.isSelected = false
                            dataBind.i.isSelected = false
                        }

                        2 -> {
                            dataBind.f.isSelected = false
                            dataBind.g.isSelected = false
                            dataBind.h.isSelected = true
                            dataBind.i.isSelected = false
                        }

                        3 -> {
                            dataBind.f.isSelected = false
                            dataBind.g.isSelected = false
                            dataBind.h.isSelected = false
                            dataBind.i.isSelected = true
                        }
                    }
                }
        }

        view.isSelected = !view.isSelected
    }

    override fun onDestroy() {
        super.onDestroy()
        getMainViewModel().release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Going through togglePlay both pauses and clears l's selection, so the view and the
        // player agree when the fragment resumes.
        if (mDataBind.l.isSelected) {
            togglePlay(mDataBind, mDataBind.l)
        }
    }

    /**
     * Only showGuide sets this and nothing resets it, so the guide check runs once per fragment
     * instance.
     */
    private var guideShown = false

    override fun onResume() {
        super.onResume()

        // 避免重复显示
        if (guideShown) return

        if (PurchaseHelper.instance().isPurchased()) {
            showGuide()
        } else {
            XPopup.Builder(requireActivity())
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasStatusBar(false)
                .hasShadowBg(false)
                .setPopupCallback(object : SimpleCallback() {
                    // The guide appears once the permission dialog is on screen, and guideShown
                    // stays false until then.
                    override fun onShow(popupView: BasePopupView?) {
                        super.onShow(popupView)
                        showGuide()
                    }

                })
                .asCustom(PermissionDialog(requireActivity()) {
                }).show()
        }
    }

    private fun showGuide() {
        guideShown = true
        if (GuideStore.shouldShowGuide) {
            // Posting to m defers the popup until the work already queued for m has run, so atView
            // has a placed view to anchor to.
            mDataBind.m.post {
                XPopup.Builder(requireActivity())
                    .atView(mDataBind.m)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(GuideDialog(requireActivity())).show()
                // Clearing the flag after showing makes later showGuide calls skip the guide.
                GuideStore.shouldShowGuide = false
            }
        }
    }
}
