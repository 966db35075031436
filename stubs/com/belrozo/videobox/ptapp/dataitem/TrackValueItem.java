// Stand-in for the native meeting engine type TrackValueItem: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.dataitem;

public class TrackValueItem {
    public void setmTrackValue(java.lang.String a0) {
    }
    public void setmSelect(boolean a0) {
    }
    public java.lang.String getmTrackValue() {
        return "";
    }
    public boolean ismSelect() {
        return false;
    }
}
