// Stand-in for the native meeting engine type DeepLinkInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class DeepLinkInfo {
    private java.lang.String mSessionId;
    public java.lang.String getSessionId() {
        return mSessionId;
    }
    public void setSessionId(java.lang.String value) {
        this.mSessionId = value;
    }
    private java.lang.String mTargetEmail;
    public java.lang.String getTargetEmail() {
        return mTargetEmail;
    }
    public void setTargetEmail(java.lang.String value) {
        this.mTargetEmail = value;
    }
    private java.lang.String mMessageId;
    public java.lang.String getMessageId() {
        return mMessageId;
    }
    public void setMessageId(java.lang.String value) {
        this.mMessageId = value;
    }
    private long mServerTime;
    public long getServerTime() {
        return mServerTime;
    }
    public void setServerTime(long value) {
        this.mServerTime = value;
    }
}
