/*
 * Hosts a game page bundled in the app's assets inside a WebView and holds it behind a progress
 * animation for users without a purchase. initView wires a throttled overlay that hides on tap,
 * turns on file-URL access in the WebView settings and loads the local page. For non-purchasers
 * only, it then runs the progress animation, and when that finishes it opens a GameDialog that the
 * user cannot dismiss. onDestroy clears the game-active flag in GuideStore and tears down the
 * WebView and the animation.
 */
package com.common.beat.ui.main.fragment

import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.findNavController
import com.common.beat.R
import com.common.beat.base.fragment.BaseDataBindVMFragment
import com.common.beat.base.viewmodel.BaseViewModel
import com.common.beat.data.local.GuideStore
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.databinding.FragmentPlayGameBinding
import com.common.beat.ui.main.dialog.GameDialog
import com.common.beat.ui.main.viewmodel.MainViewModel
import com.common.beat.util.ClickThrottle
import com.lxj.xpopup.XPopup
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.lang.reflect.InvocationTargetException

class PlayGameFragment : BaseDataBindVMFragment<FragmentPlayGameBinding>() {

    val model by viewModel<MainViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_play_game
    }

    override fun getViewModel(): BaseViewModel {
        return model
    }

    override fun initView() {

        // The listener keeps its own reference to tvClick and hides it on an accepted tap; the tap
        // timing lives in ClickThrottle, which every listener that uses it shares.
        getBinding().tvClick.setOnClickListener(PlayGameFragment.PlayGameClickListener(getBinding().tvClick))

        getBinding().webView.settings.defaultTextEncodingName = "utf-8"
        // Looked up by reflection so a missing method on the settings class is tolerated
        try {
            // Universal file-URL access is only requested from Jelly Bean on; any reflection
            // failure is printed and the page still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                val m = getBinding().webView.settings.javaClass
                    .getMethod(
                        "setAllowUniversalAccessFromFileURLs",
                        Boolean::class.javaPrimitiveType
                    )
                m?.invoke(getBinding().webView.settings, true)
            }
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }

        getBinding().webView.loadUrl("file:///android_asset/html/build/index.html")
        getBinding().webView.settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        getBinding().webView.webViewClient = PlayGameFragment.PlayGameWebViewClient()

        val isVip = PurchaseHelper.instance().isPurchased()

        if (!isVip) {
            getBinding().progress.visibility = View.VISIBLE
            getBinding().progress.startAnimation {
                if (it) {
                    // The popup ignores outside touches and back presses, so GameDialog's callback
                    // is the only way out: true hides the progress view, false pops this fragment
                    // off the back stack.
                    XPopup.Builder(requireActivity())
                        .hasShadowBg(false)
                        .hasStatusBar(false)
                        .isDestroyOnDismiss(true)
                        .dismissOnTouchOutside(false)
                        .dismissOnBackPressed(false)
                        .asCustom(GameDialog(requireActivity()) {
                            if (it) {
                                getBinding().progress.visibility = View.GONE
                            } else {
                                findNavController().popBackStack()
                            }
                        }).show()
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        GuideStore.setGameActive(false)
        getBinding().webView.destroy()
        getBinding().progress.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    class PlayGameWebViewClient : WebViewClient() {

        /**
         * Defers to the base class, which returns false, so the WebView loads every requested URL
         * itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            return super.shouldOverrideUrlLoading(view, request)
        }

    }

    class PlayGameClickListener(private val view: View) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Clicks arriving within the throttle interval are ignored
            val clickTime  = System.currentTimeMillis()
            // A tap is accepted only if at least the throttle interval has passed since the last
            // recorded tap, and the time is stored even when a tap is rejected; with a 500 ms
            // interval, taps at 0, 300 and 600 ms leave only the first accepted.
            val clickValid = ((clickTime - ClickThrottle.getLastClickTime()) >= ClickThrottle.getClickInterval())
            ClickThrottle.setLastClickTime(clickTime)
            if (clickValid) {
                view.visibility = View.GONE
            }
        }
    }
}
