package com.belrozo.videobox.billing.google;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 72: Play billing answers unpaid: no subscription is found, a cancelled or failed purchase is reported as such. */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    @Test
    public void billingAnswersUnpaidAndReportsCancelledAndFailedPurchases() {
        List<String> events = new ArrayList<>();
        BillingCallback callback = new BillingCallback() {
            @Override public void onPurchaseCancelled() { events.add("cancelled"); }
            @Override public void onPurchaseFailed(String reason) { events.add("failed"); }
            @Override public void onPurchaseVerified() { events.add("verified"); }
            @Override public void onSubscribed() { events.add("subscribed"); }
            @Override public void onSkuDetailsLoaded(java.util.List<com.android.billingclient.api.SkuDetails> skus) { events.add("skus"); }
        };
        GoogleBillingManager manager = new GoogleBillingManager(RuntimeEnvironment.getApplication());
        manager.checkSubscription(RuntimeEnvironment.getApplication(), callback);
        manager.getSubscriptionDetails(RuntimeEnvironment.getApplication(), List.of("pro_monthly"), callback);
        assertEquals(List.of(), events);

        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), null);
        manager.onPurchasesUpdated(result(BillingClient.BillingResponseCode.ERROR), null);
        assertEquals(List.of("cancelled", "failed", "failed"), events);
    }
}
