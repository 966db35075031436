package com.belrozo.videobox.conference.context;

public class ConfNativeMsgContext {
    public static com.belrozo.videobox.conference.context.ConfNativeMsgContext getInstance() {
        return null;
    }
    public void onConfNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
    }
}
