// Stand-in for the native meeting engine type AutoLogoffChecker: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class AutoLogoffChecker {
    public static com.belrozo.videobox.ptapp.AutoLogoffChecker getInstance() {
        if (sInstance == null) {
            sInstance = new AutoLogoffChecker();
        }
        return sInstance;
    }
    public void onUserActivityOnUI() {
    }
    private static AutoLogoffChecker sInstance;
}
