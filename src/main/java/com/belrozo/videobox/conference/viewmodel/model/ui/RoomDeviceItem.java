/*
 * Wraps a non-null RoomDevice with an int type. Both are fixed at construction, so an item never
 * changes after it is made.
 */
package com.belrozo.videobox.conference.viewmodel.model.ui;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ptapp.RoomDevice;

public class RoomDeviceItem {
    @NonNull
    public final RoomDevice device;

    public final int type;

    public RoomDeviceItem(@NonNull RoomDevice device, int type) {
        this.device = device;
        this.type = type;
    }

    @NonNull
    public RoomDevice getDevice() {
        return device;
    }

    public int getType() {
        return type;
    }
}
