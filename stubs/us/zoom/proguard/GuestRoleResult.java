// Stand-in for the native meeting engine type GuestRoleResult: plain Java, state kept in memory.
package us.zoom.proguard;

public class GuestRoleResult {
    public boolean isConfirmed() {
        return false;
    }
    public boolean isGuestRole() {
        return false;
    }
}
