// Stands in for the obfuscated PayTm payment SDK (com.paytm.pgsdk), which no registry serves.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

/** An order for the payment gateway: the signed parameters (MID, ORDER_ID, TXN_AMOUNT, ...). */
public class c {
    final Map<String, String> params;

    public c(HashMap<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
