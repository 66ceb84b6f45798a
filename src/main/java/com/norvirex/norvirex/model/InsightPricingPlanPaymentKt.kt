package com.norvirex.norvirex.model

import com.google.gson.annotations.SerializedName

/** The getPricingPlans reply: the plans on sale and the payment types offered. */
class InsightPricingPlanPaymentKt(
        @SerializedName("pricing_plan") val pricingPlan: List<PricingPlan>? = null,
        @SerializedName("payment_type") val paymentType: List<PaymentType>? = null)
