package com.common.beat.ui.main.fragment

import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.billing.purchase.PurchaseHelper
import com.common.beat.data.local.GuideStore
import com.common.beat.databinding.FragmentGameBinding
import com.common.beat.ui.main.dialog.GameDialog
import com.common.beat.ui.main.directions.HomeFragmentDirections
import com.common.beat.ui.main.options
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import com.lxj.xpopup.core.BasePopupView
import c.g.b.e
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The tab opens the play screen for purchasers or while free play is allowed. Otherwise it opens
 * the dialog, as the more button does for users who have not purchased.
 */
class GameFragment : BaseDataBindVMFragment<FragmentGameBinding>() {

    private val mainViewModel by viewModel<MainViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_game

    override fun getViewModel(): BaseViewModel = mainViewModel

    override fun initView() {
        binding.ctTab.setOnClickListener {
            // Ignore clicks that follow the previous one too quickly
            val currentTimeMillis = System.currentTimeMillis()
            val canClick = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.interval
            // The timestamp is stored even for rejected clicks, so rapid tapping keeps extending
            // the block. It is shared with every listener that reads ClickThrottle.
            ClickThrottle.lastClickTime = currentTimeMillis
            if (canClick) {
                // Purchase is checked first, so GuideStore.canPlayFree() is only consulted for
                // users who have not purchased.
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
            val canClick = currentTimeMillis - ClickThrottle.lastClickTime >= ClickThrottle.interval
            ClickThrottle.lastClickTime = currentTimeMillis
            if (canClick) {
                if (!PurchaseHelper.instance().isPurchased()) {
                    showDialog()
                }
            }
        }
    }

    private fun showDialog(): BasePopupView = e.a(requireActivity())
        .h(true)
        .j(false)
        .i(false)
        .e(false)
        .f(false)
        .c(GameDialog(requireActivity()) {
        })
        .D()
}
