// Stand-in for the native meeting engine type IMCallbackUI: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class IMCallbackUI {
    public static com.belrozo.videobox.ptapp.IMCallbackUI getInstance() {
        return null;
    }
    public void addListener(com.belrozo.videobox.fragment.IIMCallbackUIListener a0) {
    }
    public void removeListener(com.belrozo.videobox.fragment.IIMCallbackUIListener a0) {
    }
    public static class SimpleIMCallbackUIListener {
        public void Indicate_LocalSearchContactResponse(java.lang.String a0, java.util.List<String> a1) {
        }
    }
    public static class IIMCallbackUIListener {
    }
}
