/*
 * Hosts the main screen. Setup starts the MobileAds SDK and two initializer singletons and
 * swallows back presses. Each start or new intent initializes or re-initializes a Branch session,
 * whose listener saves a non-empty link channel through a main-thread post. On resume, a boolean
 * listener on the view model drives two popups: false may show a subscription-management dialog,
 * and true swaps a showing dialog for an exit alert. The popups are built lazily once and then
 * reused, and their two fields are the only state shared across these callbacks.
 */
package com.common.beat.ui.main

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.addCallback
import com.common.beat.R
import com.common.beat.base.activity.BaseDataBindVMActivity
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.ActivityMainBinding
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.data.local.GuideStore
import com.google.android.gms.ads.MobileAds
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnConfirmListener
import io.branch.referral.Branch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.beat.common.AppContextHolder
import shared.app.core.manager.ConsentStore
import shared.app.core.manager.sdk.AdsInitializer
import shared.app.core.manager.sdk.AnalyticsInitializer
import shared.app.core.manager.thread.MainThreadPoster

class MainActivity : BaseDataBindVMActivity<ActivityMainBinding>() {
     /**
      * Returned by provideViewModel, and the source of the boolean values observed in onResume.
      */
     val viewModel by viewModel<MainViewModel>()
    private var mainPopup: BasePopupView? = null
    private var alertPopup: BasePopupView? = null

    override fun getLayoutId(): Int = R.layout.activity_main

     /**
      * Computed on first read from PurchaseHelper.sku and this package name, which only happens
      * when the manage button is tapped.
      */
     val subscriptionLink: String by lazy {
        "https://play.google.com/store/account/subscriptions?sku=${PurchaseHelper.sku}&package=$packageName"
    }

    override fun provideViewModel(): BaseViewModel? = viewModel

    override fun initView() {
        initSdks()
        // Registered without a lifecycle owner, so the callback stays enabled for the activity's
        // life and every back press reaches it instead of finishing the activity.
        onBackPressedDispatcher.addCallback {
            // 屏蔽返回键
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The stored intent is replaced first, so later reads of intent see the new link before
        // the Branch session restarts with the same listener.
        setIntent(intent)
        Branch.sessionBuilder(this).withCallback(deepLinkListener).reInit()
    }

    override fun onResume() {
        super.onResume()
        viewModel.addBoolListener {
            if (!it) {
                // state 1 shows the subscription dialog
                if (ConsentStore.getState() == 1) {
                    // Built only once and kept, so repeated false values reshow the same dialog
                    // rather than creating new ones.
                    if (mainPopup == null) {
                        mainPopup = XPopup.Builder(this@MainActivity).asConfirm(
                            resources.getString(R.string.save_changes),
                            resources.getString(R.string.subscription_is_active),
                            "",
                            resources.getString(R.string.manage),
                            object : OnConfirmListener {
                                override fun onConfirm() {
                                    // An implicit ACTION_VIEW intent pointing at the Play
                                    // subscriptions page for this sku and package.
                                    Intent().apply {
                                        action = Intent.ACTION_VIEW
                                        data = Uri.parse(subscriptionLink)
                                        startActivity(this)
                                    }
                                }
                            },
                            NoOpCancelListener,
                            true
                        )
                    }

                    // A null mainPopup makes this comparison false too, so show is only called on
                    // an existing dialog that is not already visible.
                    if (mainPopup?.isShow() == false) {
                        mainPopup?.show()
                    }
                }
            } else {
                // On a true value nothing happens unless mainPopup already exists and passes the
                // isShow() check; only then is the exit alert built or reused.
                if (mainPopup?.isShow() == true) {
                    // The subscription dialog is closed before the exit alert is shown, so this
                    // path never leaves both on screen.
                    mainPopup?.dismiss()
                    if (alertPopup == null) {
                        alertPopup = XPopup.Builder(this@MainActivity).asConfirm(
                            resources.getString(R.string.save_changes),
                            resources.getString(R.string.are_you_sure_you_want_to_exit_the_app),
                            "",
                            resources.getString(R.string.exit),
                            NoOpConfirmListener,
                            NoOpDismissListener,
                            true
                        )
                    }

                    // Same guard as for mainPopup: a reused alert that is already visible is not
                    // shown again.
                    if (alertPopup?.isShow() == false) {
                        alertPopup?.show()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Passes the launch intent's data, so a link that opened the activity reaches the session
        // on every start.
        Branch.sessionBuilder(this).withCallback(deepLinkListener).withData(intent.data).init()
    }

    /**
     * On success it reads the ~channel link property, defaulting to an empty string, and stores it
     * only when non-empty. The error branch stores nothing.
     */
    private val deepLinkListener = Branch.BranchReferralInitListener { linkProperties, error ->
        if (error == null) {
            val channel = linkProperties!!.optString("~channel", "")
            if (!TextUtils.isEmpty(channel)) {
                // The channel is saved later by a posted ChannelRunnable rather than inline in the
                // callback.
                MainThreadPoster.instance().post(ChannelRunnable(channel))
            }
        } else {
            error.message
        }
    }

    private fun initSdks() {
        // Uses the application-wide context from AppContextHolder rather than this activity.
        MobileAds.initialize(AppContextHolder.context)
        AdsInitializer.instance().start()
        AnalyticsInitializer.instance().start()
    }

    /**
     * A nested, non-inner class holding only the channel, so the posted task keeps no reference to
     * the activity.
     */
    private class ChannelRunnable(private val channel: String) : Runnable {
        override fun run() {
            GuideStore.saveChannel(channel)
        }
    }

}
