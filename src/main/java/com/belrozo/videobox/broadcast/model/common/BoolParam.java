/*
 * Wraps a single boolean so it can be passed inside a Parcel. The value is stored as one byte, 1
 * for true and 0 for false, and the Parcel constructor reads it back from that same position.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BoolParam implements Parcelable {

    private boolean data;

    public BoolParam(boolean data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoolParam{"
                + "data=" + data
                + '}';
    }

    public BoolParam(Parcel in) {
        // Any nonzero byte reads as true, so only a 0 byte gives false.
        data = in.readByte() != 0;
    }

    public boolean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (data ? 1 : 0));
    }

    public static final Creator<BoolParam> CREATOR = new Creator<BoolParam>() {
        @Override
        public BoolParam createFromParcel(Parcel in) {
            return new BoolParam(in);
        }

        @Override
        public BoolParam[] newArray(int size) {
            return new BoolParam[size];
        }
    };
}
