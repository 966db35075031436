/*
 * Event holding a request id, response code, user info list and account name.
 */
package com.belrozo.annotate.event;

public class AsyncRespondDASUserListEvent {
    public int requestID;
    public int rspCode;
    /**
     * Starts empty rather than null until reassigned.
     */
    public java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo> userInfoList = new java.util.ArrayList<>();
    public java.lang.String accountName;
    public AsyncRespondDASUserListEvent(int a0, int a1, java.util.List<com.belrozo.annotate.protos.AnnotationProtos.AnnoUserInfo> a2, java.lang.String a3) {
    }
    public AsyncRespondDASUserListEvent() {
    }
}
