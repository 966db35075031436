package com.belrozo.videobox.conference.context;

public class ConfNativeMsgContext {
    public static com.belrozo.videobox.conference.context.ConfNativeMsgContext getInstance() {
        if (sInstance == null) {
            sInstance = new ConfNativeMsgContext();
        }
        return sInstance;
    }
    public <T> void onConfNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
    }
    private static ConfNativeMsgContext sInstance;
}
