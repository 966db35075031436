// Stand-in for the native meeting engine type LocalImageSource: plain Java, state kept in memory.
package us.zoom.proguard;

public class LocalImageSource {
    public LocalImageSource(java.lang.String a0) {
    }
    public LocalImageSource() {
    }
}
