// Stand-in for the native meeting engine type ZmAnnoViewModel: plain Java, state kept in memory.
package us.zoom.proguard;

public class ZmAnnoViewModel extends androidx.lifecycle.ViewModel {
}
