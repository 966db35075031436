/*
 * A ZMFragment whose findInstance always returns null. Its promote-status and declined callbacks
 * do nothing, and its three sink methods each return null whatever they are given.
 */
package com.belrozo.videobox.fragment;

public class PromotePanelistFragment extends us.zoom.androidlib.app.ZMFragment {
    public static com.belrozo.videobox.fragment.PromotePanelistFragment findInstance(androidx.fragment.app.FragmentManager a0) {
        return null;
    }
    public void onPromoteDeclined(long a0) {
    }
    public void onPromoteStatusChanged(us.zoom.proguard.ConfStatusEvent a0, boolean a1) {
    }
    public java.lang.Object sinkPromotePanelistDeclined(long a0) {
        return null;
    }
    public java.lang.Object sinkPromotePanelistResult(java.lang.Object a0) {
        return null;
    }
    public java.lang.Object sinkDePromotePanelist(java.lang.Object a0) {
        return null;
    }
}
