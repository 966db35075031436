package com.belrozo.videobox.util;

public class ZMAppPropDataHelper {
    public static java.lang.Object getInstance() {
        return null;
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
