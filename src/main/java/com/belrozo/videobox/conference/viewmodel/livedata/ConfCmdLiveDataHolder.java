package com.belrozo.videobox.conference.viewmodel.livedata;

public class ConfCmdLiveDataHolder {
    public void removeObservers() {
    }
    public void addConfCmdObservers(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
}
