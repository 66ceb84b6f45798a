package com.norvirex.norvirex.model

import com.google.gson.annotations.SerializedName

/** A way to pay: id 1 PayTm, 2 Razorpay. */
class PaymentType(
        @SerializedName("id") val id: Int = 0,
        @SerializedName("name") val name: String? = null)
