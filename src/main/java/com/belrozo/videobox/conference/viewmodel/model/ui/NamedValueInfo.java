/*
 * Carries a nullable name and value with a timestamp. The fields are public and can be set
 * directly or through the setters alike, and nothing checks them.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.Nullable;

public class NamedValueInfo {
    @Nullable
    public String name;
    @Nullable
    public String value;
    /**
     * Stays 0 unless setTimestamp is called or the field is written.
     */
    public long  timestamp = 0;

    public long getTimestamp() {
        return timestamp;
    }

    @Nullable
    public String getName() {
        return name;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }

    public void setName(@Nullable String name) {
        this.name = name;
    }

    @Nullable
    public String getValue() {
        return value;
    }

}
