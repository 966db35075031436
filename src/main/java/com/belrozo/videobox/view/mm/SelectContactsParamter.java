package com.belrozo.videobox.view.mm;

public class SelectContactsParamter {
    public java.lang.Object preSelectedItems;
    public java.lang.Object preShownSpanItems;
    public java.lang.Object btnOkText;
    public java.lang.Object mFilterZoomRooms;
    public java.lang.Object mableToDeselectPreSelected;
    public boolean isContainsAllInGroup;
    public java.lang.Object groupId;
}
