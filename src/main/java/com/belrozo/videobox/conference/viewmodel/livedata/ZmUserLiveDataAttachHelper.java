package com.belrozo.videobox.conference.viewmodel.livedata;

public class ZmUserLiveDataAttachHelper {
    public void clear() {
    }
    public void addObservers(us.zoom.androidlib.app.ZMActivity a0, us.zoom.androidlib.app.ZMActivity a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void removeObserver(us.zoom.core.lifecycle.ZmMutableLiveData a0, us.zoom.core.lifecycle.ObserverWrapper a1) {
    }
    public java.lang.Object addObserver(us.zoom.core.lifecycle.ZmMutableLiveData a0, us.zoom.core.lifecycle.ObserverWrapper a1) {
        return null;
    }
    public void addLeaveObservers(us.zoom.androidlib.app.ZMActivity a0, us.zoom.androidlib.app.ZMActivity a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.LeaveLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void addConfCmdObservers(us.zoom.androidlib.app.ZMActivity a0, us.zoom.androidlib.app.ZMActivity a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void addUICmdObservers(us.zoom.androidlib.app.ZMActivity a0, us.zoom.androidlib.app.ZMActivity a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void addUserCmdObservers(us.zoom.androidlib.app.ZMActivity a0, us.zoom.androidlib.app.ZMActivity a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public java.lang.Object addObserver(us.zoom.core.lifecycle.ZmMutableLiveData a0, java.lang.Object a1) {
        return null;
    }
}
