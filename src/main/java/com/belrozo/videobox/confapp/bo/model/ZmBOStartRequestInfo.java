/*
 * Immutable pair of a nullable BOObject and a node id, both fixed at construction and read back
 * through getters; toString prints both for logging.
 */
package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.BOObject;

public class ZmBOStartRequestInfo {
    @Nullable
    private final BOObject boSession;

    /**
     * Stored exactly as given, with no range or sign check, so zero or negative ids pass through
     * unchanged.
     */
    private final long masterNodeId;

    public ZmBOStartRequestInfo(@Nullable BOObject boSession, long masterNodeId) {
        this.boSession = boSession;
        this.masterNodeId = masterNodeId;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBOStartRequestInfo{" +
                "boSession=" + boSession +
                ", masterNodeId=" + masterNodeId +
                '}';
    }

    @Nullable
    public BOObject getBoSession() {
        return boSession;
    }

    public long getMasterNodeId() {
        return masterNodeId;
    }
}
