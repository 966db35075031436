// Stand-in for the native meeting engine type ThreadDataUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class ThreadDataUI {
    public static com.belrozo.videobox.ptapp.ThreadDataUI getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadDataUI();
        }
        return sInstance;
    }
    public void removeListener(com.belrozo.videobox.ptapp.ThreadDataUI.SimpleThreadDataUIListener a0) {
    }
    public void addListener(com.belrozo.videobox.ptapp.ThreadDataUI.SimpleThreadDataUIListener a0) {
    }
    private static ThreadDataUI sInstance;
    public static class SimpleThreadDataUIListener {
        public void OnGetThreadData(com.belrozo.videobox.ptapp.IMProtos.ThreadDataResult a0) {
        }
    }
}
