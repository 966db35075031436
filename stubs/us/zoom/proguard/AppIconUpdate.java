// Stand-in for the native meeting engine type AppIconUpdate: plain Java, state kept in memory.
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
