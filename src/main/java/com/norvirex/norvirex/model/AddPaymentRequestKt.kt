package com.norvirex.norvirex.model

import com.google.gson.annotations.SerializedName

/** The order for match insights sent to addCricInsightsPayment: plan, payment type (1 PayTm, 2 Razorpay), amount and match. */
class AddPaymentRequestKt(
        @SerializedName("plan_id") val planId: Int,
        @SerializedName("payment_id") val paymentId: Int,
        @SerializedName("amount") val amount: String,
        @SerializedName("match_id") val matchId: Int)
