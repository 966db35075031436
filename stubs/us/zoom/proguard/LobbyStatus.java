// Stand-in for the native meeting engine type LobbyStatus: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LobbyStatus {
    public boolean isEnabled() {
        return false;
    }
    public boolean isWebinar() {
        return false;
    }
}
