package com.belrozo.annotate.event;

public class AsyncRespondDASUserListEvent {
    public int requestID;
    public int rspCode;
    public java.util.List<AnnoUserInfo> userInfoList;
    public java.lang.Object accountName;
    public AsyncRespondDASUserListEvent(int a0, int a1, java.util.List<AnnoUserInfo> a2, java.lang.String a3) {
    }
    public AsyncRespondDASUserListEvent() {
    }
}
