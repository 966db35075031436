package com.belrozo.videobox.conference.model.data;

/**
 * A move into the green room (the backstage) or out of it, back to the webinar.
 */
public class BackstageJoinLeaveData {
    private final boolean join;

    public BackstageJoinLeaveData(boolean join) {
        this.join = join;
    }

    public boolean isJoin() {
        return join;
    }
}
