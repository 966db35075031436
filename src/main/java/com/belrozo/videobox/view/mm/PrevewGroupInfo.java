package com.belrozo.videobox.view.mm;

public class PrevewGroupInfo {
    public java.lang.String getDesc() {
        return "";
    }
    public long getTotalMemberCount() {
        return 0;
    }
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.BuddyPreviewInfo> getMembersList() {
        return new java.util.ArrayList<>();
    }
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.BuddyPreviewInfo> getAdminsList() {
        return new java.util.ArrayList<>();
    }
    public java.lang.Object getGroupID() {
        return null;
    }
    public int getResult() {
        return 0;
    }
}
