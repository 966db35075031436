/*
 * Drives Google Play subscription billing through a BillingClientWrapper. It connects to the
 * billing service only when needed, queries subscription SKU details, launches purchase or upgrade
 * flows and checks existing purchases. Each public request is wrapped in a Runnable and handed to
 * executeServiceRequest, which runs it at once when the connected flag is set, or otherwise opens
 * a connection and runs it after a successful setup. Purchase results come back through
 * onPurchasesUpdated, which passes each purchased item to handlePurchase and then to
 * acknowledgePurchase. The listener field is shared state: subscribe2, upgradeSubscription and
 * getSubscriptionDetails replace it, destroy clears it, and purchase and connection callbacks
 * report to whatever it holds when they fire.
 */
package com.belrozo.videobox.billing.google;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.belrozo.videobox.billing.BillingState;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import com.belrozo.videobox.billing.google.BillingCallback;
import com.belrozo.videobox.billing.google.BillingClientWrapper;

/**
 * BillingClient lifecycle management for Google
 *
 * The BillingClient is set up in the constructor and connected on demand
 * before queries and purchases are made. BillingClient can only be used once
 * connected to the Play Store billing service, and BillingClient.BillingResponseCode.OK
 * is the response code returned.
 */
public class GoogleBillingManager implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private final static String LOG_TAG = "GoogleBillingManagerController";


    /**
     * Receives purchase results and connection errors. Each subscribe, upgrade or details request
     * replaces it and destroy sets it to null, so callbacks that arrive later and check it do
     * nothing.
     */
    private BillingCallback listener;

    @NonNull
    private final BillingClientWrapper billingClient;

    /**
     * True only between a successful billing setup and a service disconnect. executeServiceRequest
     * reads it to decide whether a connection must be opened first.
     */
    private boolean connected;
    /**
     * checkSubscription and getSubscriptionDetails replace it. Both flow launches cast it to
     * Activity, so it must be an Activity whenever a flow is started.
     */
    private Context context;

    public GoogleBillingManager(@NonNull Context context) {
        // Creates its own wrapper; the other constructor lets a caller supply one.
        this(new BillingClientWrapper(), context);
    }

    public GoogleBillingManager(@NonNull BillingClientWrapper billingClient, @NonNull Context context) {
        this.billingClient = billingClient;
        this.context = context;
        // Registers this object as the purchases-updated listener. No connection is opened here;
        // the first request opens it.
        billingClient.init(context, this);
    }

    /**
     * Handle a callback that purchases were updated from the Billing library
     */
    @Override
    public void onPurchasesUpdated(@Nullable BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult == null)
            return;
        ZMLog.i(LOG_TAG, "onPurchasesUpdated() - getResponseCode " + billingResult.getResponseCode());
        // Purchases are processed only for an OK result with a non-null list. An OK result with a
        // null list falls through to the failure branch and is reported as onPurchaseFailed.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            ZMLog.i(LOG_TAG, "onPurchasesUpdated() purchases : " + purchases.toString());
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // A cancelled flow is passed to the listener as a cancellation, not as a failure, and
            // no purchase is handled.
            if (listener != null)
                listener.onPurchaseCancelled();
            ZMLog.i(LOG_TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        } else {
            if (listener != null)
                listener.onPurchaseFailed("onPurchasesUpdated() got unknown resultCode: " + billingResult);
            ZMLog.i(LOG_TAG, "onPurchasesUpdated() failed resultCode: " + billingResult);
        }
    }

    /**
     * Handle a verified purchase and acknowledge it.
     */
    private void handlePurchase(@NonNull Purchase purchase) {
        // Pending or unspecified purchases are only logged here. They are neither reported nor
        // acknowledged.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            ZMLog.i(LOG_TAG, "Purchase not completed, state: " + purchase.getPurchaseState());
            return;
        }
        ZMLog.i(LOG_TAG, "Got a verified purchase: " + purchase);
        // The stored purchased flag, the in-progress reset and the app-level completion notice all
        // run only when a listener is set. The acknowledgement below runs either way.
        if (null != listener) {
            listener.onPurchaseVerified();
            PreferenceUtil.saveBooleanValue("IS_IN_APP_SUBSCRIPTION_PURCHASED", true);
            BillingState.setPurchaseInProgress(false);
            PTApp.getInstance().getBillingDataReceiver().onPurchaseCompleted();
        }
        acknowledgePurchase(purchase);
    }

    /**
     * Handle a result from querying of sku details.
     */
    private void onSkuDetailsResult(@NonNull BillingResult result, List<SkuDetails> skuDetailsList, BillingCallback listener) {
        ZMLog.i(LOG_TAG, "Query inventory finished. Response code: " + result.getResponseCode());

        // Nobody is listening any more, so there's no point doing anything
        if (listener == null) {
            return;
        }
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // On OK, a null list is still passed to onSkuDetailsLoaded; only the log line is
            // skipped.
            if (skuDetailsList != null) {
                ZMLog.i(LOG_TAG, "Query inventory: onSkuDetailsLoaded subscription count# " + skuDetailsList.size() + ",  " + skuDetailsList.toString());
            }
            listener.onSkuDetailsLoaded(skuDetailsList);
        } else {
            listener.onError("onQueryInventoryFinished() failed resultCode: " + result);
            ZMLog.i(LOG_TAG, "Query inventory: onSkuDetailsLoadFailure");
        }
    }

    /**
     * This will load the SKU details from Play Store.
     */
    private void querySkuDetails(@NonNull final List<String> subSkuNames, BillingCallback listener) {
        // Queries subscription-type SKUs only. The result goes to onSkuDetailsResult with the
        // listener captured by this call, not the field, so a later change to the field does not
        // redirect it.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(subSkuNames).setType(BillingClient.SkuType.SUBS);
                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> dispatchSkuDetails(listener, billingResult, skuDetailsList));
            }

            private void dispatchSkuDetails(BillingCallback listener, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                onSkuDetailsResult(billingResult, skuDetailsList, listener);
            }
        });
    }

    /**
     * Run the request now if connected, otherwise after the service connection is set up
     */
    private void executeServiceRequest(@NonNull Runnable runnable) {
        ZMLog.i(LOG_TAG, "executeServiceRequest connected: " + connected);
        // When not connected, the runnable runs only if setup succeeds. On failure it is dropped,
        // and a listener set in the field gets onError.
        if (connected) {
            runnable.run();
        } else {
            startServiceConnection2(runnable);
        }
    }

    /**
     * This will query sku details and start sub flow if sku found
     */
    public void subscribe2(final String skuSelected, final String placeInfo, BillingCallback listener) {
        ZMLog.i(LOG_TAG, "subscribe skuSelected " + skuSelected);
        // Replaces any earlier listener, so results of an earlier flow still in progress go to
        // this one.
        this.listener = listener;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {

                List<String> skuList = new ArrayList<>();
                skuList.add(skuSelected);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> subscribeSkuDetails(skuSelected, placeInfo, billingResult, skuDetailsList));
            }

            private void subscribeSkuDetails(String skuSelected, String placeInfo, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                ZMLog.i(LOG_TAG, "subscribe() getResponseCode " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    ZMLog.i(LOG_TAG, "subscribe() querySkuDetailsAsync " + skuDetailsList.toString());
                    for (SkuDetails skuDetails : skuDetailsList) {
                        // Each returned entry whose SKU equals the requested one launches a flow.
                        // If the query fails or nothing matches, nothing happens and the listener
                        // is not told.
                        if (ZmStringUtils.isSameString(skuDetails.getSku(), skuSelected)) {
                            launchBillingFlow(skuDetails, placeInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * This will query sku details and start sub flow if sku found
     */
    public void upgradeSubscription(@NonNull final String skuSelected, @Nullable final String oldPurchasedSkuToken, @NonNull final String placeInfo, BillingCallback listener) {
        ZMLog.i(LOG_TAG, "upgrade skuSelected " + skuSelected);
        this.listener = listener;
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                List<String> skuList = new ArrayList<>();
                skuList.add(skuSelected);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult, skuDetailsList) -> upgradeSkuDetails(skuSelected, oldPurchasedSkuToken, placeInfo, billingResult, skuDetailsList));
            }

            private void upgradeSkuDetails(String skuSelected, String oldPurchasedSkuToken, String placeInfo, BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                ZMLog.i(LOG_TAG, "upgrade() querySkuDetailsAsync " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    ZMLog.i(LOG_TAG, "upgrade() querySkuDetailsAsync " + skuDetailsList.toString());
                    for (SkuDetails skuDetails : skuDetailsList) {
                        if (ZmStringUtils.isSameString(skuDetails.getSku(), skuSelected)) {
                            // Builds a replacement flow tied to the old purchase token, so the new
                            // SKU takes effect immediately with time-based proration. A null
                            // placeInfo becomes an empty account id.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                    .setSubscriptionUpdateParams(
                                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                    .setOldSkuPurchaseToken(oldPurchasedSkuToken)
                                                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                                    .build())
                                    .setObfuscatedAccountId(placeInfo == null ? "" : placeInfo)
                                    .setSkuDetails(skuDetails)
                                    .build();
                            // Only shows whether the flow started. The purchase itself is reported
                            // later through onPurchasesUpdated.
                            BillingResult billingResult1 = billingClient.launchBillingFlow((Activity) context, flowParams);
                            if (billingResult1 != null) {
                                ZMLog.i(LOG_TAG, "upgrade() launchBillingFlow billingResult: " + billingResult1.getResponseCode());
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Start a purchase flow
     */
    public void launchBillingFlow(@NonNull SkuDetails skuDetails, String placeInfo) {
        ZMLog.i(LOG_TAG, "launchBillingFlow sku: " + skuDetails.getSku());
        // A null placeInfo is sent as an empty account id so the builder never receives null.
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(placeInfo == null ? "" : placeInfo)
                .setSkuDetails(skuDetails)
                .build();

        // The cast needs context to be an Activity. The result covers only the launch; the
        // purchase outcome arrives in onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow((Activity) context, flowParams);
        if (billingResult != null) {
            ZMLog.i(LOG_TAG, "launchBillingFlow billingResult: " + billingResult.getResponseCode());
        }

    }

    /**
     * Handle the result of acknowledging a purchase
     */
    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {

    }

    /**
     * Start a service connection and run executeOnSuccess once it is set up
     */
    private void startServiceConnection2(final Runnable executeOnSuccess) {
        // A new state listener is registered on each call, so concurrent unconnected requests each
        // start their own connection attempt.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                ZMLog.i(LOG_TAG, "Setup finished. Response code: " + billingResult.getResponseCode());

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The flag is set before the runnable runs, so any executeServiceRequest call
                    // made from inside the runnable runs directly instead of reconnecting.
                    connected = true;
                    ZMLog.i(LOG_TAG, "Service Connected");
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    // Setup failures reach only the listener field, not the listener passed to a
                    // request. checkSubscription does not set the field, so its failures are only
                    // logged when the field is empty.
                    if (listener != null) {
                        listener.onError("startServiceConnection() failed resultCode: " + billingResult);
                        ZMLog.i(LOG_TAG, "startServiceConnection() failed resultCode: " + billingResult);
                    }
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                ZMLog.i(LOG_TAG, "Service Disconnected");
                // After a disconnect, the next request reconnects through executeServiceRequest.
                connected = false;
            }
        });
    }

    public void destroy() {
        ZMLog.i(LOG_TAG, "Destroying the manager.");

        // endConnection is called only when the client reports ready. Clearing the listener
        // afterwards mutes the purchase and connection callbacks that check it.
        if (billingClient.isReady()) {
            billingClient.endConnection();
        }
        listener = null;
    }


    /**
     * acknowledge a purchase.
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        // Purchases already acknowledged are skipped. The response goes to
        // onAcknowledgePurchaseResponse.
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
        }
    }


    /**
     * This will return days of free trial, or -1 if the period can't be parsed
     */
    public int getFreeTrialDays(@NonNull SkuDetails skuDetails) {
        int freeDays = 0;
        // Strips the first P of the period, then adds weeks times 7 plus days. For P1W2D this
        // gives "1W2D", 1*7 = 7, then the rest "W2D" yields 2, for 9. P3D gives 3. A period
        // written only in months or years matches neither branch and returns 0.
        String trialDuration = skuDetails.getFreeTrialPeriod().replaceFirst("P", "");
        if (trialDuration.contains("W")) {
            String freeDaysStr = trialDuration.substring(0, trialDuration.indexOf("W"));
            try {
                freeDays += Integer.parseInt(freeDaysStr) * 7;
            } catch (NumberFormatException e) {
                return -1;
            }
            // Keeps the text from W onward, so the day branch reads the digits between W and D.
            trialDuration = trialDuration.substring(trialDuration.indexOf("W"));
        }
        if (trialDuration.contains("D")) {
            String freeDaysStr;
            try {
                // After the week step the text starts with W, so the day digits start one past it.
                if (trialDuration.contains("W")) {
                    freeDaysStr = trialDuration.substring(trialDuration.indexOf("W") + 1, trialDuration.indexOf("D"));
                } else {
                    freeDaysStr = trialDuration.substring(0, trialDuration.indexOf("D"));
                }
                // A malformed number in either part makes the whole result -1 rather than a
                // partial count.
                freeDays += Integer.parseInt(freeDaysStr);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return freeDays;
    }

    /**
     * This will return the price in currency units
     */
    public float getPriceInUnits(@NonNull SkuDetails skuDetails) {
        // Micros are millionths of the currency unit, so 4990000 becomes 4.99. Using float
        // division keeps the fraction.
        long pricePerSubsPerMonthInMicros = skuDetails.getPriceAmountMicros();
        return pricePerSubsPerMonthInMicros / 1000000.0f;
    }

    /**
     * This will return currency symbol
     */
    public String getCurrencySymbol(@NonNull SkuDetails skuDetails) {
        // Currency.getSymbol uses the default locale, so the same code can show as a symbol or as
        // the code itself, depending on the device.
        Currency currency = Currency.getInstance(skuDetails.getPriceCurrencyCode());
        return currency == null ? "" : currency.getSymbol();
    }

    public Context getContext() {
        return context;
    }

    /**
     * This will check is sku subscribed by user or not
     */
    public void checkSubscription(Context context, final BillingCallback listener) {
        ZMLog.i(LOG_TAG, "checkSubscription sku ");
        // Replaces the context used by later flow launches as well, not just by this check.
        this.context = context;
        checkSubscriptionStatus(listener);
    }

    /**
     * This will load sku details without selection and purchase process
     */
    public void getSubscriptionDetails(Context context, @NonNull final List<String> subSkuNames, final BillingCallback listener) {
        ZMLog.i(LOG_TAG, "getSubscriptionDetails sku ");
        // Also replaces the listener field, so purchase callbacks from now on go to this listener.
        this.context = context;
        this.listener = listener;
        querySkuDetails(subSkuNames, listener);
    }


    /**
     * Query purchases and notify the listener if a purchased subscription is found
     */
    private void checkSubscriptionStatus(final BillingCallback listener) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ZMLog.i(LOG_TAG, "getCheckSubscriptionRunnable run");
                PurchasesResponseListener listener1 = new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        // Stops at the first PURCHASED entry, so onSubscribed fires at most once
                        // per query. OK with no purchased entry reports nothing, an ERROR response
                        // also calls onSubscribed, and other codes report nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && list.size() > 0) {
                            for (Purchase purchase : list) {
                                if (purchase != null
                                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    ZMLog.i(LOG_TAG, "getCheckSubscriptionRunnable run sku = " + purchase.getSkus());
                                    if (listener != null)
                                        listener.onSubscribed();
                                    break;
                                }
                            }
                        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ERROR) {
                            if (listener != null)
                                listener.onSubscribed();
                        }
                    }
                };
                // The listener captured here is the method argument, not the field, so destroy
                // does not silence this callback.
                billingClient.queryPurchases(listener1);
            }
        });
    }

}
