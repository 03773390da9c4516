package com.common.beat.ui.main.fragment

import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.FragmentHomeBinding
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseDataBindVMFragment<FragmentHomeBinding>() {

    private val mainViewModel: MainViewModel by viewModel()

    private val gameFragment by lazy { GameFragment() }

    private val tapFragment by lazy { MainFragment() }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun getViewModel(): BaseViewModel = mainViewModel

    override fun initView() {
        binding.run {
            mainViewModel.showId.value = R.id.rb_beat
            ctGame.isSelected = true
            // Both fragments share one container, and the tap fragment is capped at CREATED so
            // only the game fragment reaches RESUMED. They are this fragment's children, added
            // once and put back into the container when the view is made again.
            if (!gameFragment.isAdded) {
                beginTransaction()
                    .add(R.id.layout_fragment, gameFragment)
                    .add(R.id.layout_fragment, tapFragment)
                    .setMaxLifecycle(tapFragment, Lifecycle.State.CREATED)
                    .setMaxLifecycle(gameFragment, Lifecycle.State.RESUMED)
                    .commit()
            }
            ctGame.setOnClickListener {
                val now = System.currentTimeMillis()
                // ignore clicks that follow the previous one too closely
                val allowed = now - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
                ClickThrottle.lastClickTime = now
                // The timestamp is stored even for rejected or already-selected clicks, so a rapid
                // series keeps pushing the window forward. Both tabs share ClickThrottle, so
                // tapping one blocks the other briefly.
                if (!allowed || ctGame.isSelected) {
                    return@setOnClickListener
                }
                ctGame.isSelected = true
                ctTap.isSelected = false
                mainViewModel.showId.value = R.id.rb_beat
            }
            ctTap.setOnClickListener {
                val now = System.currentTimeMillis()
                // ignore clicks that follow the previous one too closely
                val allowed = now - ClickThrottle.lastClickTime >= ClickThrottle.clickInterval
                ClickThrottle.lastClickTime = now
                if (!allowed || ctTap.isSelected) {
                    return@setOnClickListener
                }
                ctTap.isSelected = true
                ctGame.isSelected = false
                mainViewModel.showId.value = R.id.rb_main
            }
        }
    }

    fun beginTransaction(): FragmentTransaction {
        return childFragmentManager.beginTransaction()
    }

    /**
     * Capping both at CREATED keeps neither child resumed while this fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        beginTransaction()
            .setMaxLifecycle(gameFragment, Lifecycle.State.CREATED)
            .setMaxLifecycle(tapFragment, Lifecycle.State.CREATED)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // LiveData delivers the current showId to the newly active observer, which restores the
        // RESUMED cap removed in onPause. The previous resume's observer is removed first.
        mainViewModel.showId.removeObservers(this)
        mainViewModel.showId.observe(this) {
            when (it) {
                // Hiding alone would leave the hidden fragment resumed, so its lifecycle is capped
                // too.
                R.id.rb_beat -> {
                    beginTransaction()
                        .setMaxLifecycle(tapFragment, Lifecycle.State.CREATED)
                        .setMaxLifecycle(gameFragment, Lifecycle.State.RESUMED)
                        .show(gameFragment)
                        .hide(tapFragment)
                        .commit()
                }

                R.id.rb_main -> {
                    beginTransaction()
                        .setMaxLifecycle(tapFragment, Lifecycle.State.RESUMED)
                        .setMaxLifecycle(gameFragment, Lifecycle.State.CREATED)
                        .show(tapFragment)
                        .hide(gameFragment)
                        .commit()
                }
            }
        }
    }

}
