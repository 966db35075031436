// Stand-in for the native meeting engine type AnnotateStartedInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AnnotateStartedInfo {
    public long getViewHandle() {
        return 0;
    }
    public boolean isSelfAnnotation() {
        return false;
    }
    public boolean isPresentToRoom() {
        return false;
    }
}
