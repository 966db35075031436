package com.belrozo.videobox.confapp.meeting.videoeffects;

public class FaceMakeupDataMgr {
    public static boolean getInstance() {
        return false;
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
}
