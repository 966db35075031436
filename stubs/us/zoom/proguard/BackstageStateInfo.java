// Stand-in for the native meeting engine type BackstageStateInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class BackstageStateInfo {
    public boolean isResultSet() {
        return false;
    }
    public void setResultSet(boolean a0) {
    }
    public void clear() {
    }
    public void copyFrom(us.zoom.proguard.BackstageStateInfo a0) {
    }
    public boolean isBackstageStarting() {
        return false;
    }
    public boolean isBackstageOpen() {
        return false;
    }
    public boolean isSuccess() {
        return false;
    }
    public boolean isJoin() {
        return false;
    }
    public java.lang.String getErrorMessage() {
        return "";
    }
    public boolean isJoinBackstage() {
        return false;
    }
}
