package com.norvirex.norvirex.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the contact log sent before the user calls a booking service. serviceType: "3"
 * commentator, "4" ground, "5" academy.
 */
public class ServicesContactLogRequest {
    @SerializedName("service_id")
    public String serviceId;
    @SerializedName("service_type")
    public String serviceType;
    public String mobile;
    public String name;

    public ServicesContactLogRequest(String serviceId, String serviceType, String mobile, String name) {
        this.serviceId = serviceId;
        this.serviceType = serviceType;
        this.mobile = mobile;
        this.name = name;
    }
}
