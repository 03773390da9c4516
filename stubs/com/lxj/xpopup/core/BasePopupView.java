// Stand-in for the XPopup library (com.lxj.xpopup), written for this app; not the original library.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.SimpleCallback;

/**
 * A popup shown in its own Dialog. The dialog is built on show() and thrown away
 * when it is dismissed, so onCreate()/onDestroy() run once per show.
 */
public class BasePopupView extends FrameLayout {
    protected Dialog dialog;

    // Options set by XPopup.Builder.
    protected boolean dismissOnBackPressed = true;
    protected boolean dismissOnTouchOutside = true;
    protected boolean hasStatusBar = true;
    protected boolean hasShadowBg = true;
    protected View atView;
    protected SimpleCallback callback;

    public BasePopupView(Context context) {
        super(context);
    }

    /** Called by XPopup.Builder to hand over its options. */
    public void applyOptions(boolean dismissOnBackPressed, boolean dismissOnTouchOutside,
                             boolean hasStatusBar, boolean hasShadowBg,
                             View atView, SimpleCallback callback) {
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
        this.hasStatusBar = hasStatusBar;
        this.hasShadowBg = hasShadowBg;
        this.atView = atView;
        this.callback = callback;
    }

    /** Layout resource inflated into this view; 0 means none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /** Sizes and places the dialog window; subclasses override. */
    protected void applyWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        if (dialog != null) {
            // Dismissed, but its dismiss listener has not run yet.
            onDialogDismissed(dialog);
        }
        Dialog d = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (dismissOnBackPressed) {
                    super.onBackPressed();
                }
            }
        };
        // Cancelable stays true so outside touches can cancel; back is filtered above.
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(dismissOnTouchOutside);
        d.setOnDismissListener(di -> onDialogDismissed(d));
        dialog = d;

        removeAllViews();
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        d.setContentView(this);

        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyWindow(window);
        if (!hasStatusBar) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        onCreate();
        d.show();
        if (callback != null) {
            callback.onShow(this);
        }
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            dialog.dismiss();
        }
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    private void onDialogDismissed(Dialog d) {
        if (dialog != d) {
            return; // already handled
        }
        onDestroy();
        dialog = null;
        if (callback != null) {
            callback.onDismiss(this);
        }
    }
}
