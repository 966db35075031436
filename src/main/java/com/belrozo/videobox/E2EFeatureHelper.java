/*
 * Reports the security code feature as off: isSecurityCodeEnabled always returns false.
 */
package com.belrozo.videobox;

public class E2EFeatureHelper {
    public static boolean isSecurityCodeEnabled() {
        return false;
    }
}
