package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

public class ShareRenderViewProxy<T0> {
    public void onPictureInPictureModeChanged(boolean a0) {
    }
    public void pauseRender() {
    }
    public void resumeRender(androidx.fragment.app.FragmentActivity a0, androidx.lifecycle.LifecycleOwner a1) {
    }
    public void bindRenderView(com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView a0) {
    }
    public void unbindRenderView() {
    }
    public com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView getRenderView() {
        return null;
    }
    public void startRender(us.zoom.proguard.CmdMessage a0) {
    }
    public void stopRender(boolean a0) {
    }
    public void updateRender() {
    }
}
