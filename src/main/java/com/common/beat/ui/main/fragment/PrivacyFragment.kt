/*
 * Shows a privacy screen whose only wiring is a back icon, which leaves the screen by popping the
 * navigation back stack; its taps are filtered by the ClickThrottle timing that the other
 * listeners also use.
 */
package com.common.beat.ui.main.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.FragmentPrivacyBinding
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import org.koin.androidx.viewmodel.ext.android.viewModel

class PrivacyFragment : BaseDataBindVMFragment<FragmentPrivacyBinding>() {

    val model by viewModel<MainViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_privacy
    }

    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun initView() {
        getBinding().ivBack.setOnClickListener(PrivacyBackClickListener(getBinding().ivBack, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class PrivacyBackClickListener(private val view: View, private val fragment: PrivacyFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Clicks arriving within the throttle interval are ignored
            val clickTime  = System.currentTimeMillis()
            val clickValid = ((clickTime - ClickThrottle.getLastClickTime()) >= ClickThrottle.getClickInterval())
            ClickThrottle.setLastClickTime(clickTime)
            if (clickValid) {
                // Popping rather than navigating to a fixed destination returns the user to
                // whatever screen opened this one; a rejected tap still moves the shared
                // last-click time forward.
                fragment.findNavController().popBackStack()
            }
        }
    }
}
