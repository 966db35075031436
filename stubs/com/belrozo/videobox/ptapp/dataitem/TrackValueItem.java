// Stand-in for the engine's TrackValueItem: one selectable value of a meeting tracking field.
package com.belrozo.videobox.ptapp.dataitem;

public class TrackValueItem {
    private java.lang.String mTrackValue = "";
    private boolean mSelect;

    public void setmTrackValue(java.lang.String value) {
        this.mTrackValue = value;
    }
    public void setmSelect(boolean select) {
        this.mSelect = select;
    }
    public java.lang.String getmTrackValue() {
        return mTrackValue;
    }
    public boolean ismSelect() {
        return mSelect;
    }
}
