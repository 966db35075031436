/*
 * add and remove accept share-UI and deep-link listeners but keep nothing, and getAll returns null
 * rather than an array.
 */
package us.zoom.androidlib.data;

public class ListenerList {
    public void remove(com.belrozo.videobox.conference.jni.share.IZoomShareUIListener a0) {
    }
    public us.zoom.androidlib.util.IListener[] getAll() {
        return null;
    }
    public void add(com.belrozo.videobox.conference.jni.share.IZoomShareUIListener a0) {
    }
    public void add(com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIListener a0) {
    }
    public void remove(com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIListener a0) {
    }
}
