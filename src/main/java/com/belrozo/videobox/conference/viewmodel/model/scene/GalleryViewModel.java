package com.belrozo.videobox.conference.viewmodel.model.scene;

public class GalleryViewModel extends androidx.lifecycle.ViewModel {
    // The meeting's users on gallery content page a0 of a1 users a page (those waiting in the waiting room are not
    // in the gallery).
    public java.util.List<com.belrozo.videobox.confapp.CmmUser> getDisplayUsers(int a0, int a1) {
        java.util.List<com.belrozo.videobox.confapp.CmmUser> users = new java.util.ArrayList<>();
        for (com.belrozo.videobox.confapp.CmmUser user : com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance()
                .getDefaultConfInst().getUserList().getUsers()) {
            if (!user.inSilentMode()) {
                users.add(user);
            }
        }
        int from = Math.max(0, a0) * a1;
        return from >= users.size() || a1 <= 0 ? new java.util.ArrayList<>()
                : new java.util.ArrayList<>(users.subList(from, Math.min(users.size(), from + a1)));
    }
    public void updateContentSubscription() {
    }
    // The shown gallery pages match their units to the users again.
    public void updateSubscriptionOrSwitchScene() {
        for (int i = 0; i < renderHolders.size(); i++) {
            if (renderHolders.valueAt(i).isActive()) {
                renderHolders.valueAt(i).setActive(true);
            }
        }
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
    // The gallery proxy of the screen: the first one handed in, or a new one when none was, is kept and returned from
    // then on.
    private us.zoom.proguard.GalleryProxy galleryProxy;
    public us.zoom.proguard.GalleryProxy obtainGalleryProxy(us.zoom.proguard.GalleryProxy a0) {
        if (galleryProxy == null) {
            galleryProxy = a0 != null ? a0 : new us.zoom.proguard.GalleryProxy();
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
