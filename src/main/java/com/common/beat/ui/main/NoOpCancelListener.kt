/*
 * A stateless cancel listener that ignores cancel, used by the subscription dialog.
 */
package com.common.beat.ui.main

import com.lxj.xpopup.interfaces.OnCancelListener

object NoOpCancelListener: OnCancelListener{
    override fun onCancel() {}
}
