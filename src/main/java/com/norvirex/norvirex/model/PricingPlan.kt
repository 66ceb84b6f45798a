/*
 * Plan name, id and price, mapped from snake_case JSON keys by Gson annotations.
 */
package com.norvirex.norvirex.model

import com.google.gson.annotations.SerializedName

class PricingPlan(
        @SerializedName("plan_name") val planName: String? = null,
        @SerializedName("plan_id") val planId: Int? = null,
        @SerializedName("price") val price: String? = null)
