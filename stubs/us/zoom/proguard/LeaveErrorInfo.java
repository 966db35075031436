// Stand-in for the native meeting engine type LeaveErrorInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LeaveErrorInfo {
    public LeaveErrorInfo(int a0, boolean a1) {
    }
    public LeaveErrorInfo() {
    }
    public java.lang.Object getErrorCode() {
        return null;
    }
    public java.lang.String getErrorMessage() {
        return "";
    }
}
