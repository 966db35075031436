package com.belrozo.videobox.conference.viewmodel.livedata;

public class ConfLiveDataObserver {
    public void unbind() {
    }
    public void clearObservers() {
    }
    public void removeObservers() {
    }
    public void unobserve() {
    }
    public void observeConfLiveData(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void clear() {
    }
    public void addConfLiveDataObservers(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void addUserCmdObservers(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void addConfCmdObservers(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void bindLiveDataObservers(FragmentActivity a0, java.lang.Object a1, java.util.HashMap a2) {
    }
    public void observeConfCmd(FragmentActivity a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void observeConfCmds(java.lang.Object a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void addObservers(java.lang.Object a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void observe(FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmds(FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmd(FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmd(java.lang.Object a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void bindUICmdObservers(FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
}
