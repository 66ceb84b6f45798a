// Analytics stand-in: stands in for the Crashlytics/Fabric analytics SDK, which no registry serves.
package com.crashlytics.android.answers;

/** Logs analytics events; here it records nothing. */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
    }

    public void logShare(ShareEvent event) {
    }

    public void logContentView(ContentViewEvent event) {
    }

    public void logAddToCart(AddToCartEvent event) {
    }

    public void logStartCheckout(StartCheckoutEvent event) {
    }

    public void logPurchase(PurchaseEvent event) {
    }
}
