// Stand-in for the native meeting engine type PTAppDelegation: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.delegate;

public class PTAppDelegation {
    public static com.belrozo.videobox.ptapp.delegate.PTAppDelegation getInstance() {
        if (sInstance == null) {
            sInstance = new PTAppDelegation();
        }
        return sInstance;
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
    public java.lang.Object moveMeeting(boolean a0, java.lang.Object a1, java.lang.String a2) {
        return null;
    }
    private static PTAppDelegation sInstance;
}
