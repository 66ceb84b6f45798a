package com.norvirex.norvirex.insights

import android.support.v4.app.DialogFragment

/** The dialog listing the devices of a pro licence (arguments "dialog_title", "devicesList"). */
class DevicesDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(): DevicesDialogFragment = DevicesDialogFragment()
    }
}
