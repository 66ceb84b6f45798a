// Stands in for the obfuscated PayTm payment SDK (com.paytm.pgsdk), which no registry serves.
package com.paytm.pgsdk;

import android.os.Bundle;

/** How a payment transaction ends, told to the app. */
public interface e {
    /** The gateway's answer for the order (ORDERID, STATUS, RESPCODE "01" when paid, RESPMSG, ...). */
    void a(Bundle response);

    /** No network. */
    void r();

    /** The client could not be authenticated. */
    void a(String message);

    /** The payment page failed. */
    void b(String message);

    /** The payment page could not be loaded. */
    void a(int errorCode, String message, String url);

    /** The user left the payment page with back. */
    void s();
}
