/*
 * Dialog button listener that only dismisses the dialog it was clicked in.
 */
package com.dorvezo.`in`.ui.activity.me

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
