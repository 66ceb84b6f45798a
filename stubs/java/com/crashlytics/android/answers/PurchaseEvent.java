// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/** A purchase ended, paid or not. Values are not kept. */
public class PurchaseEvent {

    public PurchaseEvent putItemPrice(BigDecimal value) {
        return this;
    }

    public PurchaseEvent putCurrency(Currency value) {
        return this;
    }

    public PurchaseEvent putItemName(String value) {
        return this;
    }

    public PurchaseEvent putSuccess(boolean value) {
        return this;
    }
}
