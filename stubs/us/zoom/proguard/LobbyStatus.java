// Stand-in for the native meeting engine type LobbyStatus: plain Java, state kept in memory.
package us.zoom.proguard;

public class LobbyStatus {
    public boolean isEnabled() {
        return false;
    }
    public boolean isWebinar() {
        return false;
    }
}
