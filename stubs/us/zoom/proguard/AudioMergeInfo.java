// Stand-in for the native meeting engine type AudioMergeInfo: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AudioMergeInfo {
    public long getOperatorUserHandle() {
        return 0;
    }
    public long getTargetUserHandle() {
        return 0;
    }
    public boolean isMerged() {
        return false;
    }
}
