/*
 * Gates the route to the play-game screen: a throttled tap on the tab navigates when the app is
 * purchased or a free play is allowed, and otherwise opens a popup. The more button shows the same
 * popup, but only to users who have not purchased. Both listeners read and write the shared
 * ClickThrottle timestamp, which other fragments also use.
 */
package com.common.beat.ui.main.fragment

import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.data.local.GuideStore
import com.common.beat.databinding.FragmentGameBinding
import com.common.beat.ui.main.dialog.GameDialog
import com.common.beat.ui.main.options
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.koin.androidx.viewmodel.ext.android.viewModel

class GameFragment : BaseDataBindVMFragment<FragmentGameBinding>() {

    private val mainViewModel by viewModel<MainViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_game

    override fun getViewModel(): BaseViewModel = mainViewModel

    override fun initView() {
        binding.ctTab.setOnClickListener {
            // Ignore clicks that follow the previous one too quickly
            val currentTimeMillis = System.currentTimeMillis()
            val canClick = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            // The timestamp is stored even for rejected taps, so steady tapping keeps pushing the
            // window forward; if the interval were 500, taps at 0, 300 and 600 would let only the
            // first through.
            ClickThrottle.lastClickTime = currentTimeMillis
            if (canClick) {
                // Purchase is checked first, so canPlayFree is consulted only for users who have
                // not purchased.
                if (PurchaseHelper.instance().isPurchased()) {
                    findNavController().navigate(HomeFragmentDirections.actionFragmentHomeToFragmentPlayGame(), options)
                } else if (GuideStore.canPlayFree()) {
                    findNavController().navigate(HomeFragmentDirections.actionFragmentHomeToFragmentPlayGame(), options)
                } else {
                    showDialog()
                }
            }
        }

        binding.ctMore.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            val canClick = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
            ClickThrottle.lastClickTime = currentTimeMillis
            if (canClick) {
                // For purchased users this tap does nothing.
                if (!PurchaseHelper.instance().isPurchased()) {
                    showDialog()
                }
            }
        }
    }

    /**
     * The popup ignores back presses and outside touches, so only GameDialog itself can close it,
     * with an empty callback; the returned view is unused.
     */
    private fun showDialog(): BasePopupView = XPopup.Builder(requireActivity())
        .isDestroyOnDismiss(true)
        .dismissOnBackPressed(false)
        .dismissOnTouchOutside(false)
        .hasStatusBar(false)
        .hasShadowBg(false)
        .asCustom(GameDialog(requireActivity()) {
        })
        .show()
}
