package com.belrozo.videobox.view.adapter;

public class TrackValueAdapter {
    public TrackValueAdapter(boolean a0) {
    }
    public TrackValueAdapter() {
    }
    public void setHasStableIds(boolean a0) {
    }
    public void setmOnItemClickListener(com.belrozo.videobox.fragment.schedule.AbstractTrackValueFragment a0) {
    }
    public void setData(java.util.List<com.belrozo.videobox.ptapp.dataitem.TrackValueItem> a0) {
    }
    public interface OnItemClickListener2 {
        void onItemClick(android.view.View a0, int a1);
    }
}
