// Stand-in for the native meeting engine type VerifyMeetingInfoResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class VerifyMeetingInfoResult {
    public java.lang.Object getResult() {
        return null;
    }
    public java.lang.Object getDetail() {
        return null;
    }
}
