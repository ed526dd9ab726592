package com.dorvezo.`in`.ui.tools.pop

import com.bb.aa.v9.c

/**
 * Sends the REFRESH_USER_BALANCE key through c.f().q; posted after the exchange popup is
 * dismissed.
 */
object RefreshBalanceTask : Runnable {
    override fun run() {
        c.f().q("REFRESH_USER_BALANCE")
    }
}
