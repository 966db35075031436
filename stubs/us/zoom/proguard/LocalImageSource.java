// Stand-in for the native meeting engine type LocalImageSource: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LocalImageSource {
    public LocalImageSource(java.lang.String a0) {
    }
    public LocalImageSource() {
    }
}
