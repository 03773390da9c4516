/*
 * Shows a bottom popup with a purchase button and a two-minute countdown, and reports the outcome
 * through onResult. onCreate starts countDownTimer, whose ticks write the remaining time into
 * tv_time, and wires up iv_close and tv_sub. Whichever comes first of close, successful purchase
 * or timer expiry reports a result and dismisses the popup, and onDestroy stops the timer. Both
 * listeners share the ClickThrottle timestamp, so a click on one shortly after the other is
 * ignored.
 */
package com.common.beat.ui.main.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.common.beat.R
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.core.BottomPopupView
import com.common.beat.helper.purchase.PurchaseHelper
import com.common.beat.util.ClickThrottle
import core.base.app.internal.task.Task
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Bottom sheet offering a purchase against a two-minute countdown. onResult gets true after a
 * successful purchase, and false on close or when the countdown runs out.
 */
@SuppressLint("ViewConstructor")
class Timedialog(val activity: Activity, val onResult: (Boolean) -> Unit) :
    BottomPopupView(activity) {
    override fun getImplLayoutId(): Int =
        R.layout.dialog_time

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate() {
        super.onCreate()
        ImmersionBar.with(activity, dialog).hideBar(BarHide.FLAG_HIDE_BAR).init()
        // Starting the timer here rather than at construction makes the two minutes count from
        // onCreate.
        countDownTimer.start()
        val ivClose = findViewById<AppCompatImageView>(R.id.iv_close)
        ivClose.setOnClickListener(CloseClickListener(ivClose, this))
        val tvSub = findViewById<AppCompatTextView>(R.id.tv_sub)
        tvSub.setOnClickListener(PurchaseClickListener(tvSub, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.destroy(activity, dialog)
        // Cancelling stops onFinish from calling onResult and dismiss again after the dialog is
        // gone.
        countDownTimer.cancel()
    }

    class CloseClickListener(private val targetView: View, private val dialog: Timedialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one within the throttle interval
            val currentTimeMillis = System.currentTimeMillis()
            val clickAllowed =
                currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
            ClickThrottle.setLastClickTime(currentTimeMillis)
            if (clickAllowed) {
                 dialog.onResult.invoke(false)
                 dialog.dismiss()
            }
        }

    }

    class PurchaseClickListener(private val targetView: View, private val dialog: Timedialog) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Ignore clicks that follow the previous one within the throttle interval
            val currentTimeMillis = System.currentTimeMillis()
            val clickAllowed =
                currentTimeMillis - ClickThrottle.getLastClickTime() >= ClickThrottle.getClickInterval()
            ClickThrottle.setLastClickTime(currentTimeMillis)
            if (clickAllowed) {
                // No selection check gates the purchase here, so it runs on any click the throttle
                // allows. A failed purchase is ignored, leaving the popup and the countdown
                // running.
                PurchaseHelper.instance().purchase(dialog.activity).addOnCompleteListener(Task.OnCompleteListener { result ->
                    when {
                        result.isSuccessful() -> {
                            dialog.onResult.invoke(true)
                            dialog.dismiss()
                        }
                        else -> {
                        }
                    }
                })
            }
        }

    }

    /**
     * Runs for 120000 ms with a tick every 20 ms, so tv_time is refreshed about 50 times per
     * second. The timer is created with the dialog but only started in onCreate.
     */
    val countDownTimer = object : CountDownTimer(120000L, 20L) {
        // Remaining time is a duration, so it is formatted in UTC
        val formatter by lazy {
            // SS prints milliseconds with at least two digits. With 65040 ms left the text is
            // 01:05:40, while 119980 ms shows as 01:59:980.
            SimpleDateFormat("mm:ss:SS", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        }
        override fun onFinish() {
            // Running out of time reports the same false result as closing.
            onResult.invoke(false)
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
            // The view is looked up on every tick rather than cached. It must already exist by the
            // first tick, which follows from the timer being started in onCreate after
            // super.onCreate.
            findViewById<AppCompatTextView>(R.id.tv_time).text = formatter.format(millisUntilFinished)
        }
    }
}
