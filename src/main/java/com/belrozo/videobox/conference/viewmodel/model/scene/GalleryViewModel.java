package com.belrozo.videobox.conference.viewmodel.model.scene;

public class GalleryViewModel extends androidx.lifecycle.ViewModel {
    public java.util.List<com.belrozo.videobox.confapp.CmmUser> getDisplayUsers(int a0, int a1) {
        return new java.util.ArrayList<>();
    }
    public void updateContentSubscription() {
    }
    public void updateSubscriptionOrSwitchScene() {
    }
    public void setCurrentPageContentIndex(int a0) {
    }
    public java.lang.Object getRenderHolder(int a0) {
        return null;
    }
    public us.zoom.proguard.GalleryProxy obtainGalleryProxy(us.zoom.proguard.GalleryProxy a0) {
        return null;
    }
    public boolean canPinInGallery() {
        return false;
    }
    public void removeRenderHolder(int a0) {
    }
}
