/*
 * Purchase and product callbacks: each method takes its argument, if it has one, and does nothing,
 * so a subclass can override any of them.
 */
package com.belrozo.videobox.billing.google;

public class BillingCallback {
    public void onPurchaseCancelled() {
    }
    public void onPurchaseFailed(java.lang.String a0) {
    }
    public void onPurchaseVerified() {
    }
    public void onSkuDetailsLoaded(java.util.List<com.android.billingclient.api.SkuDetails> a0) {
    }
    public void onError(java.lang.String a0) {
    }
    public void onSubscribed() {
    }
}
