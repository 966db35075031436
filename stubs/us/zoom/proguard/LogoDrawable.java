// Stand-in for the native meeting engine type LogoDrawable: plain Java, state kept in memory.
package us.zoom.proguard;

public class LogoDrawable {
    public LogoDrawable(java.lang.String a0) {
    }
    public LogoDrawable() {
    }
    public boolean isValid() {
        return false;
    }
}
