// Stand-in for the native meeting engine type ActivityResultInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ActivityResultInfo {
    public ActivityResultInfo(int a0, int a1, android.content.Intent a2) {
    }
    public ActivityResultInfo() {
    }
}
