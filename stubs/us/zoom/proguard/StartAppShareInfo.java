// Stand-in for the native meeting engine type StartAppShareInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StartAppShareInfo {
    public java.lang.String getAppShareData() {
        return "";
    }
}
