/*
 * Static access to the annotation view model of a FragmentActivity, observer registration from a
 * map of live-data type to Observer, and a separate teardown call.
 */
package com.belrozo.annotate.viewmodel;

public class ZmAnnoLiveDataMgr {
    public static com.belrozo.annotate.viewmodel.ZmAnnoViewModel getAnnoViewModel(androidx.fragment.app.FragmentActivity a0) {
        return null;
    }
    public void unInitLiveDatas() {
    }
    public void addObservers(us.zoom.androidlib.app.ZMActivity a0, androidx.fragment.app.FragmentActivity a1, com.belrozo.annotate.viewmodel.ZmAnnoViewModel a2, boolean a3, java.util.HashMap<com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType,androidx.lifecycle.Observer> a4) {
    }
    /**
     * Overload taking a FragmentActivity in place of a ZMActivity as first argument; unlike the
     * void ZMActivity overload it returns an Object.
     */
    public java.lang.Object addObservers(androidx.fragment.app.FragmentActivity a0, androidx.fragment.app.FragmentActivity a1, com.belrozo.annotate.viewmodel.ZmAnnoViewModel a2, boolean a3, java.util.HashMap<com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType,androidx.lifecycle.Observer> a4) {
        return null;
    }
}
