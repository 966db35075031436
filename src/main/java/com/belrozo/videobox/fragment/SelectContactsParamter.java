package com.belrozo.videobox.fragment;

public class SelectContactsParamter {
    public java.lang.Object title;
    public java.lang.Object btnOkText;
    public java.lang.Object mFilterZoomRooms;
    public java.lang.Object includeRobot;
    public java.lang.Object mableToDeselectPreSelected;
    public java.lang.Object mIsExternalUsersCanAddExternalUsers;
    public boolean isContainsAllInGroup;
    public java.lang.Object preSelectedItems;
    public java.lang.Object preSelectedSpanItems;
    public java.lang.Object groupId;
    public java.lang.Object inviteChannel;
    public boolean isOnlySameOrganization;
}
