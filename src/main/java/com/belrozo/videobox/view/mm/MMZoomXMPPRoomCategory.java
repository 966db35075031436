/*
 * A list entry that carries only a name. It never matches a search keyword, and its match score,
 * timestamp and priority are all 0, so its title and its string form are both just that name.
 */
package com.belrozo.videobox.view.mm;

import java.io.Serializable;

import us.zoom.proguard.MatchableItem;

public class MMZoomXMPPRoomCategory implements Serializable, MatchableItem {
    private static final long serialVersionUID = 1L;

    private String name;

    public MMZoomXMPPRoomCategory(String name) {
        this.name = name;
    }

    /**
     * Returns false for every keyword without changing any state.
     */
    @Override
    public boolean calculateMatchScore(String keyword) {
        return false;
    }

    @Override
    public int getMatchScore() {
        return 0;
    }

    @Override
    public long getTimeStamp() {
        return 0;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String toString() {
        return name;
    }
}
