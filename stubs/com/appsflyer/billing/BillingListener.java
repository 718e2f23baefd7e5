// Stand-in for the bundled billing SDK's callback interface, as the game activity implements it.
package com.appsflyer.billing;

public interface BillingListener {
    void onBillingSubscribePurchased(String productInfoJson);

    void onBillingIapPurchased(String sku, String token);

    void onBillingPurchasesResult(int responseCode);

    void onBillingQueryItemDetailsFinished();
}
