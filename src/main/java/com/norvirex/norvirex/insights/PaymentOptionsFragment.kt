/*
 * Shows a payment dialog built from two sources: the "extra_popup_data" ProPopUps argument for its
 * texts, and the host GoMatchInsightActivityKt's paymentTypes for its choices. Each payment type
 * becomes a radio button whose view id is the type's id, and the first type is preselected. The
 * positive button dismisses the dialog and passes the checked id to the host's onPaymentSelect.
 * The negative button only dismisses.
 */
package com.norvirex.norvirex.insights

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.norvirex.norvirex.model.ProPopUps
import com.norvirex.rskCricket.R

/**
 * Asks how to pay: lists the host's payment types (the first one chosen) under the texts of
 * "extra_popup_data", and hands the chosen type's id to the host's onPaymentSelect.
 */
class PaymentOptionsFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment_options, container, false)
        // The !! operators mean a missing argument bundle or popup throws when the view is
        // created.
        val popUp = arguments!!.getParcelable<ProPopUps>("extra_popup_data")!!
        // Any other host activity makes this cast throw a ClassCastException.
        val host = activity as GoMatchInsightActivityKt
        view.findViewById<TextView>(R.id.tvTitle).text = popUp.title
        view.findViewById<TextView>(R.id.tvDescription).text = popUp.description
        val rgPaymentTypes = view.findViewById<RadioGroup>(R.id.rgPaymentTypes)
        host.paymentTypes?.forEach {
            val option = RadioButton(activity)
            // Using the payment type's id as the view id lets checkedRadioButtonId be passed
            // straight on as the chosen type. If two types shared an id, the group could not tell
            // them apart.
            option.id = it.id
            option.text = it.name
            rgPaymentTypes.addView(option)
        }
        // With a null or empty paymentTypes list, nothing is checked, so the positive button does
        // nothing.
        host.paymentTypes?.firstOrNull()?.let { rgPaymentTypes.check(it.id) }
        val btnNegative = view.findViewById<Button>(R.id.btnNegative)
        btnNegative.text = popUp.negativeButton
        btnNegative.setOnClickListener { dismiss() }
        val btnPositive = view.findViewById<Button>(R.id.btnPositive)
        btnPositive.text = popUp.positiveButton
        btnPositive.setOnClickListener {
            // With no selection, the tap is ignored and the dialog stays open.
            if (rgPaymentTypes.checkedRadioButtonId != View.NO_ID) {
                dismiss()
                host.onPaymentSelect(rgPaymentTypes.checkedRadioButtonId)
            }
        }
        return view
    }

    companion object {
        fun newInstance() = PaymentOptionsFragment()
    }
}
