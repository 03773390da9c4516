package com.common.beat.ui.main

import c.g.b.h.c_2

/**
 * Stateless c_2 whose a() does nothing; used by the exit alert.
 */
object NoOpConfirmListener: c_2{
    override fun a() {}
}
