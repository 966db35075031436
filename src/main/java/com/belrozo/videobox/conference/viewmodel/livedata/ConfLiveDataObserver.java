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
    public void bindLiveDataObservers(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap a2) {
    }
    public void observeConfCmd(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void observeConfCmds(java.lang.Object a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void addObservers(java.lang.Object a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void observe(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmds(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmd(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmd(java.lang.Object a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void bindUICmdObservers(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void bindLiveData(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
    }
    public void removeAllObservers() {
    }
    public void observeSceneLiveData(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void observeConfUICmdLiveData(androidx.fragment.app.FragmentActivity a0, com.belrozo.videobox.conference.ui.fragment.main.HostWillBeBackFragment a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public void addConfLiveDatas(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, java.util.HashMap<com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType,androidx.lifecycle.Observer> a2) {
    }
    public void addConfCmdLiveDatas(androidx.fragment.app.FragmentActivity a0, java.lang.Object a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
    }
    public java.lang.Object addVideoCmdObservers(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, android.util.SparseArray<androidx.lifecycle.Observer> a2) {
        return null;
    }
    public java.lang.Object addConfUICmdObservers(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1, java.util.HashMap<com.belrozo.videobox.conference.model.message.ZmConfUICmdType,androidx.lifecycle.Observer> a2) {
        return null;
    }
}
