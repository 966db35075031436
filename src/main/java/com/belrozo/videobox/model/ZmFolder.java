package com.belrozo.videobox.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A folder of a chat's file storage, by its node id and name.
 */
public class ZmFolder implements java.io.Serializable {
    @NonNull
    private final String id;
    @NonNull
    private final String name;
    private final boolean fallbackRoot;

    public ZmFolder(@NonNull String id) {
        this(id, "");
    }

    public ZmFolder(@NonNull String id, @Nullable String name) {
        this(id, name, false);
    }

    // The fallback root (empty id) used when the storage root could not be looked up.
    public ZmFolder(@NonNull String id, @Nullable String name, boolean fallbackRoot) {
        this.id = id;
        this.name = name == null ? "" : name;
        this.fallbackRoot = fallbackRoot;
    }


    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
