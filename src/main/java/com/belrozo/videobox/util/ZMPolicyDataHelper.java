/*
 * Int and boolean policies stored by id in one map of one instance created on first use. The
 * setters store the value boxed, and each query checks the stored object's type before unboxing
 * it. An id set by setIntPolicy and then by setBooleanPolicy holds only the boolean, so a later
 * queryIntPolicy on that id fails.
 */
package com.belrozo.videobox.util;

public class ZMPolicyDataHelper {
    public static com.belrozo.videobox.util.ZMPolicyDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZMPolicyDataHelper();
        }
        return sInstance;
    }
    // The policies set in this process, by id; a policy never set reads as a failed query.
    private final java.util.Map<Integer, Object> policies = new java.util.HashMap<>();
    public com.belrozo.videobox.util.ZMPolicyDataHelper.IntQueryResult queryIntPolicy(int a0) {
        IntQueryResult r = new IntQueryResult();
        // A type mismatch counts as absence: an id holding true makes queryIntPolicy report
        // success false and result 0.
        if (policies.get(a0) instanceof Integer) { r.success = true; r.result = (Integer) policies.get(a0); }
        return r;
    }
    public com.belrozo.videobox.util.ZMPolicyDataHelper.BooleanQueryResult queryBooleanPolicy(int a0) {
        BooleanQueryResult r = new BooleanQueryResult();
        // A failed query leaves result at its field default, false.
        if (policies.get(a0) instanceof Boolean) { r.success = true; r.result = (Boolean) policies.get(a0); }
        return r;
    }
    public void setIntPolicy(int a0, int a1) {
        policies.put(a0, a1);
    }
    public void setBooleanPolicy(int a0, boolean a1) {
        policies.put(a0, a1);
    }
    private static ZMPolicyDataHelper sInstance;
    /**
     * The fields are private but written by the enclosing class's queries, the only place that
     * sets them.
     */
    public static class IntQueryResult {
        private boolean success;
        private int result;
        public boolean isSuccess() {
            return success;
        }
        public int getResult() {
            return result;
        }
    }
    public static class BooleanQueryResult {
        private boolean success;
        private boolean result;
        public boolean isSuccess() {
            return success;
        }
        public boolean getResult() {
            return result;
        }
    }
}
