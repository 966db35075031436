package com.belrozo.videobox.view.mm.message;

public class MucNameList {
    public int getMembersCount() {
        return 0;
    }
    public java.lang.String getCountOther() {
        return "";
    }
    public java.lang.Object getMembersList() {
        return null;
    }
}
