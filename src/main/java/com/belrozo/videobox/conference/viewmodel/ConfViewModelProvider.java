package com.belrozo.videobox.conference.viewmodel;

public class ConfViewModelProvider {
    public static com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider getInstance() {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel getViewModel(FragmentActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey getModel(androidx.fragment.app.FragmentActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel getViewModel(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfActiveUserModel getModel(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel getViewModel(us.zoom.androidlib.app.ZMActivity a0) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel getModel(java.lang.Object a0, java.lang.String a1) {
        return null;
    }
    public void getViewModelOfActivityIfExist(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
    }
    public com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel getConfViewModel(us.zoom.androidlib.app.ZMActivity a0) {
        return null;
    }
    public java.lang.Object getViewModel(java.lang.Object a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.SceneViewModel getConfViewModel(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.SceneViewModel get(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        return null;
    }
    public java.lang.Object getViewModel(androidx.fragment.app.FragmentActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel getConfViewModel(androidx.fragment.app.FragmentActivity a0) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel getViewModel(ZMActivity a0, java.lang.String a1) {
        return null;
    }
    public java.lang.Object get(FragmentActivity a0, java.lang.String a1) {
        return null;
    }
    public com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel getViewModel(com.belrozo.videobox.conference.ui.ZmBaseConfPermissionActivity a0, java.lang.String a1) {
        return null;
    }
}
