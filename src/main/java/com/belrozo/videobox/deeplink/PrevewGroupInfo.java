package com.belrozo.videobox.deeplink;

public class PrevewGroupInfo {
    public java.lang.Object getReqID() {
        return null;
    }
    public int getResult() {
        return 0;
    }
    public java.lang.String getGroupName() {
        return "";
    }
}
