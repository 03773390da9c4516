package com.common.beat.ui.main

import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * Stateless OnConfirmListener whose onConfirm() does nothing; used by the exit alert.
 */
object NoOpConfirmListener: OnConfirmListener{
    override fun onConfirm() {}
}
