// Stand-in for the native meeting engine type AutoLogoffChecker: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class AutoLogoffChecker {
    public static com.belrozo.videobox.ptapp.AutoLogoffChecker getInstance() {
        return null;
    }
    public void onUserActivityOnUI() {
    }
}
