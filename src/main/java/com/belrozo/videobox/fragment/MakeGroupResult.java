package com.belrozo.videobox.fragment;

public class MakeGroupResult {
    public boolean getResult() {
        return false;
    }
    public boolean getValid() {
        return false;
    }
    public java.lang.String getReusableGroupId() {
        return "";
    }
    public java.lang.Object getReqID() {
        return null;
    }
    public java.lang.Object getError() {
        return null;
    }
}
