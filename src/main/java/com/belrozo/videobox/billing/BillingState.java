/*
 * setPurchaseInProgress accepts a flag and keeps no state.
 */
package com.belrozo.videobox.billing;

public class BillingState {
    public static void setPurchaseInProgress(boolean a0) {
    }
}
