package com.belrozo.videobox.fragment;

public class AddBuudyToGroupResult {
    public boolean getResult() {
        return false;
    }
    public java.lang.Object getReqID() {
        return null;
    }
    public java.lang.Object getErrorCode() {
        return null;
    }
}
