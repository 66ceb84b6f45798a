package com.norvirex.norvirex.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/** A payment's outcome as the gateway reported it, sent to updatePaymentStatus. */
class UpdatePaymentRequestKt(
        @SerializedName("customer_id") val customerId: String,
        @SerializedName("order_id") val orderId: String,
        @SerializedName("match_id") val matchId: Int,
        @SerializedName("checksum") val checksum: String,
        @SerializedName("json") val json: JsonObject?,
        @SerializedName("response") val response: String)
