/*
 * Runs a subscription screen where a video plays in playerView, a horizontal card list animates,
 * and three throttled buttons lead onward. tvOr works in two stages. While it is not selected, a
 * tap opens a loading popup that runs PurchaseHelper setup and selects tvOr on success. Once it is
 * selected, a tap opens Timedialog, and confirming that dialog goes to the main screen. btSub goes
 * to the main screen at once if a purchase exists, and otherwise starts a purchase and navigates
 * only when it succeeds. The card list animation starts in initView, and onDestroy stops it and
 * releases the player.
 */
package com.common.beat.ui.main.fragment

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.FragmentSub3Binding
import com.common.beat.ext.Absent
import com.common.beat.ext.Outcome
import com.common.beat.ext.Present
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.ui.main.adapter.Sub3Adapter
import com.common.beat.ui.main.clearCatchOptions
import com.common.beat.ui.main.dialog.LoadingDialog
import com.common.beat.ui.main.dialog.Timedialog
import com.common.beat.ui.main.options
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import com.common.beat.widget.AnimalDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import org.koin.androidx.viewmodel.ext.android.viewModel

class Sub3Fragment: BaseDataBindVMFragment<FragmentSub3Binding>() {
    override fun getLayoutId(): Int = R.layout.fragment_sub_3
    private val model: MainViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun initView() {
        binding.apply {
            // Binding the view to the same player that loadWithRepeat fills makes the video appear
            // on this screen.
            playerView.player = model.player
            model.loadWithRepeat("asset:///sub3.mp4", null)
            model.player.playWhenReady = true

            cardList.apply {
                layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
                adapter = Sub3Adapter(model.sub3Data)
                addItemDecoration(AnimalDecoration())
                // Paired with stop() in onDestroy.
                start()
            }
            tvOr.setOnClickListener {
                // ignore clicks that come faster than the throttle interval
                val currentTimeMillis = System.currentTimeMillis()
                // This is the same throttle the other buttons use. The timestamp is updated even
                // for rejected taps, and all listeners share it, so a tap on one button right
                // after a tap on another is ignored as well.
                val canClick = currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
                ClickThrottle.setLastClickTime(currentTimeMillis)
                if (canClick) {
                    // isSelected records whether PurchaseHelper setup has already succeeded. It is
                    // set only in the loading popup's completion handler.
                    val outcome = if(tvOr.isSelected){
                        // The dialog cannot be dragged, closed with back or closed by tapping
                        // outside, so it ends only through its own callback. Only a true result
                        // leaves the screen.
                        Present(XPopup.Builder(requireActivity())
                            .enableDrag(false)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .hasStatusBar(false)
                            .hasShadowBg(false)
                            .asCustom(Timedialog(requireActivity(),{ confirmed ->
                                if (confirmed) {
                                    navigateToMain()
                                    Present(Unit)
                                } else {
                                    Absent
                                }
                            }))
                            .show())
                    }else{
                        Absent
                    }
                    when (outcome) {
                        is Present -> outcome.value
                        Absent -> {
                            // When tvOr is not yet selected, a loading popup is shown, and setup
                            // starts only in onShow, so popupView exists to be dismissed when
                            // setup answers.
                            XPopup.Builder(requireActivity())
                                .enableDrag(false)
                                .dismissOnBackPressed(false)
                                .dismissOnTouchOutside(false)
                                .hasShadowBg(false)
                                .setPopupCallback(object:SimpleCallback() {
                                    override fun onShow(popupView: BasePopupView?) {
                                        super.onShow(popupView)
                                        PurchaseHelper.instance().setup().addOnCompleteListener { result ->
                                            // The loading popup closes once setup has answered.
                                            popupView?.dismiss()
                                            // Because setupOutcome is fixed at Absent, the when
                                            // always goes on to the success check. A failed setup
                                            // leaves tvOr unselected, so the next tap shows the
                                            // loading popup again.
                                            val setupOutcome: Outcome<Unit> = Absent
                                            when (setupOutcome) {
                                                is Present -> setupOutcome.value
                                                Absent -> if (result.isSuccessful()) {
                                                    tvOr.isSelected = true
                                                    Present(Unit)
                                                }
                                            }
                                        }
                                    }
                                })
                                .asCustom(LoadingDialog(requireActivity()))
                                .show()
                        }
                    }
                    Present(Unit)
                } else {
                    Absent
                }
            }
            btSub.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                val canClick = currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
                ClickThrottle.setLastClickTime(currentTimeMillis)
                if (canClick) {
                    // An existing purchase skips the billing flow.
                    val outcome = if (PurchaseHelper.instance().isPurchased()){
                        navigateToMain()
                        Present(Unit)
                    }else{
                        Absent
                    }
                    when (outcome) {
                        is Present -> outcome.value
                        Absent -> {
                            // If the result is not successful, nothing happens and the screen
                            // stays open for another try.
                            PurchaseHelper.instance().purchase(requireActivity()).addOnCompleteListener { result ->
                                if (result.isSuccessful()){
                                    navigateToMain()
                                    Present(Unit)
                                }else{
                                    Absent
                                }
                            }
                        }
                    }
                    Present(Unit)
                } else {
                    Absent
                }
            }
            tvPrivacy.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                val canClick = currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
                ClickThrottle.setLastClickTime(currentTimeMillis)
                if (canClick) {
                    // Navigates with options, not the clearCatchOptions used for the routes to the
                    // main screen.
                    findNavController().navigate(Sub3FragmentDirections.actionFragmentSub3ToFragmentPrivacy(), options)
                    Present(Unit)
                } else {
                    Absent
                }
            }
        }

    }

    /**
     * Shared by the Timedialog confirmation and both successful paths of btSub.
     */
    fun navigateToMain(){
        findNavController().navigate(Sub3FragmentDirections.actionFragmentSub3ToFragmentMain(), clearCatchOptions)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the animation started in initView, then frees the player.
        binding.cardList.stop()
        model.player.release()
    }

}
