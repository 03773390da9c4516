package com.common.beat.ui.main

import c.g.b.h.a

/**
 * Behaves the same as NoOpCancelListener; passed as the exit alert's cancel listener.
 */
object NoOpDismissListener: a{
    override fun onCancel() {}
}
