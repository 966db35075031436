/*
 * Container fragment with child-dialog methods; each of its three methods returns null and has no
 * other effect, whatever the arguments.
 */
package com.belrozo.videobox.fragment.tablet;

public class TabletContainerFragment extends us.zoom.androidlib.app.ZMFragment {
    public java.lang.Object closeChildDialog() {
        return null;
    }
    public java.lang.Object closeChildDialog(boolean a0) {
        return null;
    }
    public java.lang.Object showChildDialog(com.belrozo.videobox.fragment.tablet.chats.AddrBookItemDetailsDialogFragment a0) {
        return null;
    }
}
