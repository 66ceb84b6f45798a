/*
 * Builds a plain AlertDialog. Its title is the "dialog_title" argument, and its message lists each
 * Devices.Device name from "devicesList", one per line. If the arguments or the list are missing,
 * orEmpty gives an empty message instead of a failure.
 */
package com.norvirex.norvirex.insights

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import com.norvirex.norvirex.model.Devices

/** The dialog listing the devices of a pro licence (arguments "dialog_title", "devicesList"). */
class DevicesDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(activity)
            .setTitle(arguments?.getString("dialog_title"))
            .setMessage(arguments?.getParcelableArrayList<Devices.Device>("devicesList").orEmpty().joinToString("\n") { it.name })
            .create()

    companion object {
        // No arguments are attached here, so unless setArguments is called later, the dialog shows
        // no title and an empty message.
        fun newInstance(): DevicesDialogFragment = DevicesDialogFragment()
    }
}
