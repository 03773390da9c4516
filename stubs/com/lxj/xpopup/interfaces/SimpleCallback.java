// Stand-in for the XPopup library (com.lxj.xpopup), written for this app; not the original library.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/** Lifecycle callback; override only what is needed. */
public class SimpleCallback {
    /**
     * This stub has only onShow and onDismiss, unlike the library's SimpleCallback, which also has
     * hooks such as onCreated and beforeShow.
     */
    public void onShow(BasePopupView popupView) {
    }

    public void onDismiss(BasePopupView popupView) {
    }
}
