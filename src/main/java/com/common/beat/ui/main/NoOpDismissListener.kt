/*
 * A stateless OnCancelListener that ignores cancel, passed to the exit alert.
 */
package com.common.beat.ui.main

import com.lxj.xpopup.interfaces.OnCancelListener

object NoOpDismissListener: OnCancelListener{
    override fun onCancel() {}
}
