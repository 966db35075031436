package com.belrozo.videobox.conference.viewmodel;

public class ConfViewModelStore {
    public static com.belrozo.videobox.conference.viewmodel.ConfViewModelStore getInstance() {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfCommonViewModel getViewModel(FragmentActivity a0, java.lang.String a1) {
        return null;
    }
}
