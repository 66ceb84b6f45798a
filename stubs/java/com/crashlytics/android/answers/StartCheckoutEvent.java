// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/** A checkout was started. Values are not kept. */
public class StartCheckoutEvent {

    public StartCheckoutEvent putTotalPrice(BigDecimal value) {
        return this;
    }

    public StartCheckoutEvent putCurrency(Currency value) {
        return this;
    }

    public StartCheckoutEvent putItemCount(int value) {
        return this;
    }
}
