package com.belrozo.videobox.conference.viewmodel;

public class ZmBaseConfViewModel extends androidx.lifecycle.ViewModel {
    public java.lang.Object getLiveDataProvider() {
        return null;
    }
    public java.lang.Object getLiveDataHolder() {
        return null;
    }
    public java.lang.Object getDialogLiveDataHolder() {
        return null;
    }
    public java.lang.Object getConfLiveDataMgr() {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.CallingModel getConfModel(java.lang.String a0) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel getModel(java.lang.String a0) {
        return null;
    }
    public java.lang.Object getConfLiveData() {
        return null;
    }
    public us.zoom.proguard.ConfLiveDataBus getSignalBus() {
        return null;
    }
    public java.lang.Object getLiveDataMgr() {
        return null;
    }
}
