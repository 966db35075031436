/*
 * init must run first: it builds the client with the GoogleBillingManager as purchase listener,
 * and until then no call reaches a client. startConnection sets storeReachable from the setup
 * result. The two queries check that flag to choose between the real client and an immediate empty
 * answer. launchBillingFlow, acknowledgePurchase, isReady and endConnection check only that the
 * client exists.
 */
package com.belrozo.videobox.billing.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

/**
 * The Play Billing client of the GoogleBillingManager. Where no store is reachable (the client's setup fails) it
 * answers as a store where nothing was bought: connected, no purchases and no products, never an error.
 */
public class BillingClientWrapper {
    @Nullable
    private BillingClient billingClient;
    /**
     * False until a setup finishes with OK, and false again after a disconnect, so before
     * startConnection both queries answer empty.
     */
    private boolean storeReachable;

    @NonNull
    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }

    public void init(android.content.Context a0, com.belrozo.videobox.billing.google.GoogleBillingManager a1) {
        // The library requires pending purchases to be enabled before build.
        billingClient = BillingClient.newBuilder(a0).setListener(a1).enablePendingPurchases().build();
    }
    public java.lang.Object querySkuDetailsAsync(com.android.billingclient.api.SkuDetailsParams a0, com.android.billingclient.api.SkuDetailsResponseListener a1) {
        if (storeReachable && billingClient != null) {
            billingClient.querySkuDetailsAsync(a0, a1);
        } else {
            // The listener is called before this method returns, with an OK result and an empty
            // product list.
            a1.onSkuDetailsResponse(ok(), new ArrayList<>());
        }
        return null;
    }
    public com.android.billingclient.api.BillingResult launchBillingFlow(android.app.Activity a0, com.android.billingclient.api.BillingFlowParams a1) {
        // Returns null rather than a BillingResult when init has not run.
        return billingClient == null ? null : billingClient.launchBillingFlow(a0, a1);
    }
    public java.lang.Object startConnection(com.android.billingclient.api.BillingClientStateListener a0) {
        if (billingClient == null) {
            return null;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                storeReachable = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
                // A failed setup is passed on as OK, so the caller carries on and gets empty
                // answers.
                a0.onBillingSetupFinished(storeReachable ? billingResult : ok());
            }

            @Override
            public void onBillingServiceDisconnected() {
                storeReachable = false;
                a0.onBillingServiceDisconnected();
            }
        });
        return null;
    }
    public boolean isReady() {
        return billingClient != null && billingClient.isReady();
    }
    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
    public void acknowledgePurchase(com.android.billingclient.api.AcknowledgePurchaseParams a0, com.belrozo.videobox.billing.google.GoogleBillingManager a1) {
        if (billingClient != null) {
            billingClient.acknowledgePurchase(a0, a1);
        }
    }
    public void queryPurchases(com.android.billingclient.api.PurchasesResponseListener a0) {
        if (storeReachable && billingClient != null) {
            // Only subscriptions are queried, so one-time purchases are not listed.
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, a0);
        } else {
            a0.onQueryPurchasesResponse(ok(), new ArrayList<>());
        }
    }
}
