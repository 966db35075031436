// Stand-in for the obfuscated UserEvent: one user of a roster event (join, leave, ...), by user id.
package us.zoom.proguard;

public class UserEvent {
    private final long userId;

    public UserEvent(long userId) {
        this.userId = userId;
    }
    public long getUserId() {
        return userId;
    }
}
