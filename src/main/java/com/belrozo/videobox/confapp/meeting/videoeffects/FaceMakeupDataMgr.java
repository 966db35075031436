package com.belrozo.videobox.confapp.meeting.videoeffects;

public class FaceMakeupDataMgr {
    public static com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr getInstance() {
        if (sInstance == null) {
            sInstance = new FaceMakeupDataMgr();
        }
        return sInstance;
    }
    public void refreshData() {
    }
    public int getItemsCountOf(int a0) {
        return 0;
    }
    public com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem getItemByIndex(int a0, int a1) {
        return null;
    }
    public com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem getItem(int a0, int a1) {
        return null;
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
