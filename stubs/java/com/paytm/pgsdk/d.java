// Stands in for the obfuscated PayTm payment SDK (com.paytm.pgsdk), which no registry serves.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The payment gateway service (staging or production). This stand-in takes no money: every
 * transaction ends unpaid, told to the callback as the gateway's failure answer for the order.
 */
public class d {
    private c order;

    private d() {
    }

    /** The staging gateway. */
    public static d b() {
        return new d();
    }

    /** The production gateway. */
    public static d c() {
        return new d();
    }

    /** Sets the order to pay (the client certificate may be null). */
    public void a(c order, Object certificate) {
        this.order = order;
    }

    /** Starts the transaction of the order set; its end reaches the callback on the main thread. */
    public void a(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams, final e callback) {
        final Bundle response = new Bundle();
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("MID", order.params.get("MID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("STATUS", "TXN_FAILURE");
        response.putString("RESPCODE", "141");
        response.putString("RESPMSG", "The transaction was not completed.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(response);
            }
        });
    }
}
