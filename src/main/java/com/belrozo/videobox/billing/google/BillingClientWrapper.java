package com.belrozo.videobox.billing.google;

public class BillingClientWrapper {
    public void init(android.content.Context a0, com.belrozo.videobox.billing.google.GoogleBillingManager a1) {
    }
    public java.lang.Object querySkuDetailsAsync(com.android.billingclient.api.SkuDetailsParams a0, com.belrozo.videobox.billing.google.SkuDetailsListener a1) {
        return null;
    }
    public com.android.billingclient.api.BillingResult launchBillingFlow(android.app.Activity a0, com.android.billingclient.api.BillingFlowParams a1) {
        return null;
    }
    public java.lang.Object startConnection(com.android.billingclient.api.BillingClientStateListener a0) {
        return null;
    }
    public boolean isReady() {
        return false;
    }
    public void endConnection() {
    }
    public void acknowledgePurchase(com.android.billingclient.api.AcknowledgePurchaseParams a0, com.belrozo.videobox.billing.google.GoogleBillingManager a1) {
    }
    public void queryPurchases(com.android.billingclient.api.PurchasesResponseListener a0) {
    }
}
