package com.belrozo.videobox.util;

public class ZMPolicyDataHelper {
    public static com.belrozo.videobox.util.ZMPolicyDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZMPolicyDataHelper();
        }
        return sInstance;
    }
    public com.belrozo.videobox.util.ZMPolicyDataHelper.IntQueryResult queryIntPolicy(int a0) {
        return null;
    }
    public com.belrozo.videobox.util.ZMPolicyDataHelper.BooleanQueryResult queryBooleanPolicy(int a0) {
        return null;
    }
    public void setIntPolicy(int a0, int a1) {
    }
    public void setBooleanPolicy(int a0, boolean a1) {
    }
    private static ZMPolicyDataHelper sInstance;
    public static class IntQueryResult {
        public boolean isSuccess() {
            return false;
        }
        public int getResult() {
            return 0;
        }
    }
    public static class BooleanQueryResult {
        public boolean isSuccess() {
            return false;
        }
        public boolean getResult() {
            return false;
        }
    }
}
