// Stand-in for the native meeting engine type GuestRoleResult: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class GuestRoleResult {
    public boolean isConfirmed() {
        return false;
    }
    public boolean isGuestRole() {
        return false;
    }
}
