package com.belrozo.videobox.conference.viewmodel.livedata;

public class JoinConfirmLiveDataObserver {
    public void removeObservers() {
    }
    public void observeJoinConfirm(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmJoinConfirmMLiveDataType,androidx.lifecycle.Observer> a2) {
    }
}
