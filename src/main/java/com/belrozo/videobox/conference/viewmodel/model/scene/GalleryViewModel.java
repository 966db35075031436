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
    // One holder per gallery page fragment, by the fragment's hash code.
    private final android.util.SparseArray<RenderHolder> renderHolders = new android.util.SparseArray<>();

    public RenderHolder getRenderHolder(int a0) {
        RenderHolder holder = renderHolders.get(a0);
        if (holder == null) {
            holder = new RenderHolder();
            renderHolders.put(a0, holder);
        }
        return holder;
    }
    // The gallery proxy of the screen: the first one handed in is kept and returned from then on.
    private us.zoom.proguard.GalleryProxy galleryProxy;
    public us.zoom.proguard.GalleryProxy obtainGalleryProxy(us.zoom.proguard.GalleryProxy a0) {
        if (galleryProxy == null) {
            galleryProxy = a0;
        }
        return galleryProxy;
    }
    public boolean canPinInGallery() {
        return false;
    }
    public void removeRenderHolder(int a0) {
        renderHolders.remove(a0);
    }

    // Whether a gallery page renders, and the proxy told when its subscriptions change.
    public static class RenderHolder {
        private boolean active;
        private us.zoom.proguard.SubscriptionProxy<?, ?> subscriptionProxy;

        public boolean isActive() {
            return active;
        }
        public void setActive(boolean active) {
            this.active = active;
            if (active && subscriptionProxy != null) {
                subscriptionProxy.updateSubscription();
            }
        }
        public void setSubscriptionProxy(us.zoom.proguard.SubscriptionProxy<?, ?> subscriptionProxy) {
            this.subscriptionProxy = subscriptionProxy;
        }
    }
}
