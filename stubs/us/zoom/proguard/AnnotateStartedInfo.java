// Stand-in for the native meeting engine type AnnotateStartedInfo: plain Java, state kept in memory.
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
