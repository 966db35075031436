// Stand-in for the native meeting engine type LogoDrawable: the members the module calls, answering as an engine with nothing loaded.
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
