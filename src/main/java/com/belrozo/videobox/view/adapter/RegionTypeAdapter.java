package com.belrozo.videobox.view.adapter;

public class RegionTypeAdapter {
    public RegionTypeAdapter(boolean a0) {
    }
    public RegionTypeAdapter() {
    }
    public void setData(java.util.List<com.belrozo.videobox.ptapp.CustomDCInfo> a0) {
    }
    public void setHasStableIds(boolean a0) {
    }
    public void setmOnItemClickListener(com.belrozo.videobox.fragment.schedule.BaseRegionSelectFragment a0) {
    }
    public interface ItemClickListener {
        void onFragmentResult(android.os.Bundle a0);
        void onItemClick(android.view.View a0, int a1);
    }
}
