// Stand-in for the native meeting engine type AppIconUpdate: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AppIconUpdate {
    public AppIconUpdate(boolean a0, java.lang.String a1, java.lang.String a2, java.lang.String a3) {
    }
    public AppIconUpdate() {
    }
    public java.lang.String getAppId() {
        return "";
    }
    public java.lang.String getIconLocalPath() {
        return "";
    }
    public java.lang.String getLearnMoreLink() {
        return "";
    }
}
