/*
 * The int is written as the parcel's only value and read back by the Parcel constructor, which
 * CREATOR calls.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Parcelable wrapper for a single int value carried by a broadcast event.
 */
public class BroadcastIntData implements Parcelable {
    private final int data;

    public BroadcastIntData(int data) {
        this.data = data;
    }

    protected BroadcastIntData(@NonNull Parcel in) {
        // Must read exactly what writeToParcel writes, one int, or the value read back is wrong.
        data = in.readInt();
    }

    public int getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(data);
    }

    /**
     * Android finds this field by its name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<BroadcastIntData> CREATOR = new Creator<BroadcastIntData>() {
        @Override
        public BroadcastIntData createFromParcel(Parcel in) {
            return new BroadcastIntData(in);
        }

        @Override
        public BroadcastIntData[] newArray(int size) {
            return new BroadcastIntData[size];
        }
    };

    @NonNull
    @Override
    public String toString() {
        return "BroadcastIntData{data=" + data + '}';
    }
}
