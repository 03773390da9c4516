package com.common.beat.ui.main

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.addCallback
import c.g.b.e_2
import c.g.b.h.c_2
import com.common.beat.R
import com.common.beat.base.activity.BaseDataBindVMActivity
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.databinding.ActivityMainBinding
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.google.android.gms.ads.MobileAds
import com.lxj.xpopup.core.BasePopupView
import io.branch.referral.Branch
import j.a.b.b.e.a.viewModel
import shared.app.core.AppContextHolder
import shared.app.core.manager.ConsentStore
import shared.app.core.manager.billing.PurchaseHelper
import shared.app.core.manager.sdk.AdsInitializer
import shared.app.core.manager.sdk.AnalyticsInitializer
import shared.app.core.manager.thread.MainThreadPoster
import shared.app.core.store.GuideStore

class MainActivity : BaseDataBindVMActivity<ActivityMainBinding>() {
     val viewModel by viewModel<MainViewModel>()
    private var mainPopup: BasePopupView? = null
    private var alertPopup: BasePopupView? = null

    override fun getLayoutId(): Int = R.layout.activity_main

     /**
      * Lazy because packageName needs an attached context; PurchaseHelper.sku is read once here
      * and cached with the link.
      */
     val subscriptionLink: String by lazy {
        "https://play.google.com/store/account/subscriptions?sku=${PurchaseHelper.sku}&package=$packageName"
    }

    override fun provideViewModel(): BaseViewModel? = viewModel

    override fun initView() {
        initSdks()
        // This callback consumes every back press and does nothing, so the back key never finishes
        // this activity.
        onBackPressedDispatcher.addCallback {
            // 屏蔽返回键
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stored so that onStart, which reads intent.data, sees the link that delivered this
        // intent rather than the launching one.
        setIntent(intent)
        Branch.v0(this).c(deepLinkListener).b()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. Each popup is built only on first need and then kept, so
        // later resumes reuse the same instances.
        viewModel.addBoolListener {
            if (!it) {
                // state 1 shows the subscription dialog
                if (ConsentStore.getState() == 1) {
                    if (mainPopup == null) {
                        mainPopup = e_2.a(this@MainActivity).a(
                            resources.getString(R.string.save_changes),
                            resources.getString(R.string.subscription_is_active),
                            "",
                            resources.getString(R.string.manage),
                            object : c_2 {
                                override fun a() {
                                    Intent().apply {
                                        action = "android.intent.action.VIEW"
                                        data = Uri.parse(subscriptionLink)
                                        startActivity(this)
                                    }
                                }
                            },
                            NoOpCancelListener,
                            true
                        )
                    }

                    if (mainPopup?.x() == false) {
                        mainPopup?.D()
                    }
                }
            } else {
                // On a true value nothing happens unless mainPopup already exists and passes the
                // x() check; only then is the exit alert built or reused.
                if (mainPopup?.x() == true) {
                    mainPopup?.m()
                    if (alertPopup == null) {
                        alertPopup = e_2.a(this@MainActivity).a(
                            resources.getString(R.string.save_changes),
                            resources.getString(R.string.are_you_sure_you_want_to_exit_the_app),
                            "",
                            resources.getString(R.string.exit),
                            NoOpConfirmListener,
                            NoOpDismissListener,
                            true
                        )
                    }

                    if (alertPopup?.x() == false) {
                        alertPopup?.D()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Branch.v0(this).c(deepLinkListener).d(intent.data).a()
    }

    private val deepLinkListener = Branch.f_2 { linkProperties, error ->
        if (error == null) {
            // The !! assumes link properties are present whenever error is null. An empty or
            // missing ~channel is skipped, so this path never saves a blank channel.
            val channel = linkProperties!!.optString("~channel", "")
            if (!TextUtils.isEmpty(channel)) {
                MainThreadPoster.instance().post(ChannelRunnable(channel))
            }
        } else {
            error.a()
        }
    }

    private fun initSdks() {
        MobileAds.initialize(AppContextHolder.context)
        AdsInitializer.instance().start()
        AnalyticsInitializer.instance().start()
    }

    private class ChannelRunnable(private val channel: String) : Runnable {
        override fun run() {
            GuideStore.saveChannel(channel)
        }
    }

}
