package com.norvirex.norvirex.model

import com.google.gson.annotations.SerializedName

/** The addCricInsightsPayment reply: the order as the payment gateway takes it, signed by the server's checksum. */
class PayTmRequestParams(
        @SerializedName("mid") val mid: String = "",
        @SerializedName("order_id") val orderId: String = "",
        @SerializedName("cust_id") val customerId: String = "",
        @SerializedName("channel_id") val channelId: String = "",
        @SerializedName("txn_amount") val amount: String = "",
        @SerializedName("website") val website: String = "",
        @SerializedName("callback_url") val callbackUrl: String = "",
        @SerializedName("checksumhash") val checksum: String = "",
        @SerializedName("industry_type_id") val industryTypeId: String = "",
        @SerializedName("is_production") val isProduction: Int = 0)
