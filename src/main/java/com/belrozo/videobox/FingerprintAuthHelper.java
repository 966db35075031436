/*
 * Keeps one lazily made instance whose fingerprint login and unlock checks both return false.
 */
package com.belrozo.videobox;

public class FingerprintAuthHelper {
    public static com.belrozo.videobox.FingerprintAuthHelper getInstance() {
        if (sInstance == null) {
            sInstance = new FingerprintAuthHelper();
        }
        return sInstance;
    }
    public boolean isLoginEnabled() {
        return false;
    }
    public boolean isUnlockEnabled() {
        return false;
    }
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static FingerprintAuthHelper sInstance;
}
