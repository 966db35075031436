package com.belrozo.videobox.confapp.meeting;

// A participant who can be picked as the new host.
public class SelectHostItem {
    private final com.belrozo.videobox.confapp.CmmUser user;

    public SelectHostItem(com.belrozo.videobox.confapp.CmmUser user) {
        this.user = user;
    }
    public long getNodeId() {
        return user.getNodeId();
    }
    public java.lang.String getScreenName() {
        return user.getScreenName();
    }
}
