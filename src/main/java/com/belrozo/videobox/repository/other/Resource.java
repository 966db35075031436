/*
 * Immutable holder for a status, optional data and an optional message; the three factory methods
 * set the status, so callers only supply the payload.
 */
package com.belrozo.videobox.repository.other;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A value being loaded: its status, the data so far and, on error, a message.
 */
public class Resource<T> {
    @NonNull
    public final Status status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    public Resource(@NonNull Status status, @Nullable T data, @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * Success and loading always leave message null; only error sets one.
     */
    @NonNull
    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * Arguments come as message then data, the reverse of the constructor; data is kept as given,
     * so an error result can still carry a value.
     */
    @NonNull
    public static <T> Resource<T> error(@Nullable String message, @Nullable T data) {
        return new Resource<>(Status.ERROR, data, message);
    }

    @NonNull
    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
