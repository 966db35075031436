// Stand-in for the engine's billing data receiver: told when a store purchase completes. The engine
// would re-check the account's plan with the server; here nothing is granted, the account stays unpaid.
package com.belrozo.videobox.ptapp;

public class BillingDataReceiver {
    private int completedPurchases;

    public void onPurchaseCompleted() {
        completedPurchases++;
    }

    public int getCompletedPurchaseCount() {
        return completedPurchases;
    }
}
