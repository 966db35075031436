/*
 * Tests the Play billing manager with a client wrapper that reaches no store. The wrapper subclass
 * records each purchases-query answer as the response code and the purchase count before passing
 * it on, and the callback records each event by a short name. The subscription check, the product
 * lookup and the subscribe run in order on one manager. A purchase is then fed straight to
 * onPurchasesUpdated, to show that only a purchase the store reports produces a verified event.
 */
package com.belrozo.videobox.billing.google;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 72: with no store reachable Play billing answers "not purchased" (no purchases, no error); only a purchase the store reports is verified. */
@RunWith(RobolectricTestRunner.class)
public class GoogleBillingManagerTest {

    @Test
    public void billingWithoutAStoreAnswersNotPurchased() throws Exception {
        List<String> answers = new ArrayList<>();
        BillingClientWrapper client = new BillingClientWrapper() {
            @Override
            public void queryPurchases(PurchasesResponseListener listener) {
                super.queryPurchases((result, purchases) -> {
                    // Each answer is stored as the response code, a space and the number of
                    // purchases; an OK answer with an empty list is recorded with " 0" at the end.
                    answers.add(result.getResponseCode() + " " + purchases.size());
                    listener.onQueryPurchasesResponse(result, purchases);
                });
            }
        };
        List<String> events = new ArrayList<>();
        BillingCallback callback = new BillingCallback() {
            @Override public void onPurchaseCancelled() { events.add("cancelled"); }
            @Override public void onPurchaseFailed(String reason) { events.add("failed"); }
            @Override public void onPurchaseVerified() { events.add("verified"); }
            @Override public void onSubscribed() { events.add("subscribed"); }
            @Override public void onError(String reason) { events.add("error"); }
            @Override public void onSkuDetailsLoaded(List<com.android.billingclient.api.SkuDetails> details) { events.add("products " + details.size()); }
        };
        GoogleBillingManager manager = new GoogleBillingManager(client, RuntimeEnvironment.getApplication());
        manager.checkSubscription(RuntimeEnvironment.getApplication(), callback);
        // The purchases query answers through the main looper, so the looper is idled before the
        // recorded answers are compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(BillingClient.BillingResponseCode.OK + " 0"), answers);
        // An OK answer with no purchases fires no callback at all: not an error, and not
        // subscribed.
        assertEquals(List.of(), events);

        // The product details reach the caller (none without a store).
        manager.getSubscriptionDetails(RuntimeEnvironment.getApplication(), List.of("pro_monthly"), callback);
        assertEquals(List.of("products 0"), events);
        // The events are cleared so the checks that follow see only their own events.
        events.clear();

        // Subscribing finds no product without a store; a purchase only the store reports, here this test in its place.
        manager.subscribe2("pro_monthly", "", callback);
        assertEquals(List.of(), events);
        // The purchase is built from a JSON string and a signature string, as the billing
        // library's Purchase constructor takes them, with a purchased state and the acknowledged
        // flag set.
        Purchase purchase = new Purchase("{\"productId\":\"pro_monthly\",\"purchaseToken\":\"token-1\",\"purchaseState\":1,\"acknowledged\":true}", "signature");
        // The purchase arrives with an OK result, as if the store had reported it, and the manager
        // answers with exactly one verified event.
        manager.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
        assertEquals(List.of("verified"), events);
    }
}
