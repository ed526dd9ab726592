package com.dorvezo.`in`.ui.tools.pop

import org.greenrobot.eventbus.EventBus

/**
 * Sends the REFRESH_USER_BALANCE key through EventBus.post; posted after the exchange popup is
 * dismissed.
 */
object RefreshBalanceTask : Runnable {
    override fun run() {
        EventBus.getDefault().post("REFRESH_USER_BALANCE")
    }
}
