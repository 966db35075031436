/*
 * Wraps one long value for passing in a Parcel. It is written with writeLong and read back with
 * readLong in the Parcel constructor, and toString shows the value for logging.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LongParam implements Parcelable {
    private long data;

    public LongParam(long data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmLongParam{"
                + "data=" + data
                + '}';
    }

    /**
     * This must read exactly the one long that writeToParcel writes, so the Parcel position stays
     * correct for anything written after this object.
     */
    public LongParam(Parcel in) {
        data = in.readLong();
    }

    public long getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(data);
    }

    public static final Creator<LongParam> CREATOR = new Creator<LongParam>() {
        @Override
        public LongParam createFromParcel(Parcel in) {
            return new LongParam(in);
        }

        @Override
        public LongParam[] newArray(int size) {
            return new LongParam[size];
        }
    };
}
