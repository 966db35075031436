// Stand-in for the native meeting engine type AudioMergeInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class AudioMergeInfo {
    public java.lang.Object getOperatorUserHandle() {
        return null;
    }
    public java.lang.Object getTargetUserHandle() {
        return null;
    }
    public boolean isMerged() {
        return false;
    }
}
