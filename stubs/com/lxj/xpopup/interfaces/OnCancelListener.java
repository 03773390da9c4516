// Stand-in for the XPopup library (com.lxj.xpopup), written for this app; not the original library.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
