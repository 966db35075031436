/*
 * Immutable pair of a bid string and an optional master name, set once in the constructor and
 * exposed through getters, with toString printing both for logging.
 */
package com.belrozo.videobox.confapp.bo.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ZmBoStartRequestUIInfo {

    @NonNull
    private final String bid;

    @Nullable
    private final String masterName;

    public ZmBoStartRequestUIInfo(@NonNull String bid,
                                  @Nullable String masterName) {
        this.bid = bid;
        this.masterName = masterName;
    }

    @NonNull
    @Override
    public String toString() {
        // Both values are wrapped in single quotes, so a null masterName prints as 'null'.
        return "ZmBoStartRequestUIInfo{" +
                "bid='" + bid + '\'' +
                ", masterName='" + masterName + '\'' +
                '}';
    }

    @NonNull
    public String getBid() {
        return bid;
    }

    @Nullable
    public String getMasterName() {
        return masterName;
    }
}
