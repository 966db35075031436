package com.belrozo.videobox.conference.viewmodel.livedata;

public class LiveDataObserverGroup {
    public void removeObservers() {
    }
    public void observeUserCmds(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, android.util.SparseArray a2) {
    }
    public void observeConfUICmds(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap a2) {
    }
    public void observeConfLiveData(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap a2) {
    }
}
