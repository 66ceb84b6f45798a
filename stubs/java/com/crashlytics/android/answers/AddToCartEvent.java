// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/** An item was put in the cart. Values are not kept. */
public class AddToCartEvent {

    public AddToCartEvent putItemPrice(BigDecimal value) {
        return this;
    }

    public AddToCartEvent putCurrency(Currency value) {
        return this;
    }

    public AddToCartEvent putItemName(String value) {
        return this;
    }
}
