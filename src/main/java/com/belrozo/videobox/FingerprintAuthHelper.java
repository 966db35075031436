package com.belrozo.videobox;

public class FingerprintAuthHelper {
    public static com.belrozo.videobox.FingerprintAuthHelper getInstance() {
        return null;
    }
    public boolean isLoginEnabled() {
        return false;
    }
    public boolean isUnlockEnabled() {
        return false;
    }
}
