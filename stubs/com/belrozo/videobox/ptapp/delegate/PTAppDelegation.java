// Stand-in for the native meeting engine type PTAppDelegation: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp.delegate;

public class PTAppDelegation {
    public static com.belrozo.videobox.ptapp.delegate.PTAppDelegation getInstance() {
        return null;
    }
    public boolean hasActivePhoneCall() {
        return false;
    }
    public void backToPhoneCall() {
    }
    public void stopPresentToRoom(boolean a0) {
    }
    public boolean isAuthenticating() {
        return false;
    }
    public void setNeedCheckSwitchCall(boolean a0) {
    }
}
