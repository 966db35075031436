// Stand-in for the native meeting engine type VerifyMeetingInfoResult: plain Java, state kept in memory.
package us.zoom.proguard;

public class VerifyMeetingInfoResult {
    public java.lang.Object getResult() {
        return null;
    }
    public java.lang.Object getDetail() {
        return null;
    }
}
