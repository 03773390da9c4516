// Stand-in for the XPopup library (com.lxj.xpopup), written for this app; not the original library.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class XPopup {
    /** Collects popup options and hands them to a popup view. */
    public static class Builder {
        private final Context context;
        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean hasStatusBar = true;
        private boolean hasShadowBg = true;
        private View atView;
        private SimpleCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder dismissOnBackPressed(Boolean value) {
            dismissOnBackPressed = value == null || value;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean value) {
            dismissOnTouchOutside = value == null || value;
            return this;
        }

        /** Popups are always destroyed on dismiss here. */
        public Builder isDestroyOnDismiss(Boolean value) {
            // The argument is ignored; in the library, false, which is its default, keeps the
            // popup so it can be shown again.
            return this;
        }

        public Builder hasStatusBar(Boolean value) {
            hasStatusBar = value == null || value;
            return this;
        }

        public Builder hasShadowBg(Boolean value) {
            hasShadowBg = value == null || value;
            return this;
        }

        /** Dragging is not supported here. */
        public Builder enableDrag(Boolean value) {
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public Builder setPopupCallback(SimpleCallback callback) {
            this.callback = callback;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.applyOptions(dismissOnBackPressed, dismissOnTouchOutside,
                    hasStatusBar, hasShadowBg, atView, callback);
            return popupView;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content,
                                          CharSequence cancelBtnText, CharSequence confirmBtnText,
                                          OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel) {
            ConfirmPopupView popupView = new ConfirmPopupView(context, title, content,
                    cancelBtnText, confirmBtnText, confirmListener, cancelListener, isHideCancel);
            asCustom(popupView);
            return popupView;
        }
    }
}
