/*
 * A lazily created singleton, not synchronized, whose getViewModel takes an activity and a name
 * and returns null for any input.
 */
package com.belrozo.videobox.conference.viewmodel;

public class ConfViewModelStore {
    public static com.belrozo.videobox.conference.viewmodel.ConfViewModelStore getInstance() {
        if (sInstance == null) {
            sInstance = new ConfViewModelStore();
        }
        return sInstance;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfCommonViewModel getViewModel(androidx.fragment.app.FragmentActivity a0, java.lang.String a1) {
        return null;
    }
    private static ConfViewModelStore sInstance;
}
