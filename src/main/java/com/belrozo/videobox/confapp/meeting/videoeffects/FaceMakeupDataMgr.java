package com.belrozo.videobox.confapp.meeting.videoeffects;

public class FaceMakeupDataMgr {
    public static com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FaceMakeupDataMgr();
        }
        return sInstance;
    }
    // The video filters (category 1) the filter screen lists; their data comes from the engine.
    private static final String[] FILTERS = {"Black & White", "Sepia", "Vintage"};

    public void refreshData() {
    }
    public int getItemsCountOf(int a0) {
        return a0 == 1 ? FILTERS.length : 0;
    }
    public com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem getItemByIndex(int a0, int a1) {
        return a0 == 1 && a1 >= 0 && a1 < FILTERS.length ? new ConfFaceMakeupItem(a0, a0, a1, FILTERS[a1]) : null;
    }
    public com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem getItem(int a0, int a1) {
        return getItemByIndex(a0, a1);
    }
    public boolean isItemDataReady(int a0, int a1) {
        return false;
    }
    public void DownloadData(int a0, int a1) {
    }
    public boolean isCustomFilter(int a0) {
        return false;
    }
    public boolean isDownloadingData(int a0, int a1) {
        return false;
    }
    private static FaceMakeupDataMgr sInstance;
}
