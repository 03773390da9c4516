package com.common.beat.ui.main

import c.g.b.h.a

/**
 * Stateless cancel listener for popups that require one but should do nothing.
 */
object NoOpCancelListener: a{
    override fun onCancel() {}
}
