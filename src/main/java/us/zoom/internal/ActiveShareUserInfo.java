package us.zoom.internal;

public class ActiveShareUserInfo {
    public long getActiveUserID() {
        return 0;
    }
}
