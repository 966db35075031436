/*
 * Carries one byte array, which may be null, through a Parcel. writeToParcel writes it with
 * writeByteArray and the Parcel constructor rebuilds it with createByteArray, and together these
 * keep a null array as null.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class ByteArrayParam implements Parcelable {
    /**
     * This field is public as well as returned by getData, so callers can replace the array after
     * construction. Whatever array is held when writeToParcel runs is the one that gets parceled.
     */
    @Nullable
    public byte[] data;

    public ByteArrayParam(@Nullable byte[] data) {
        this.data = data;
    }

    public ByteArrayParam(Parcel in) {
        data = in.createByteArray();
    }

    @Nullable
    public byte[] getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
    }

    public static final Creator<ByteArrayParam> CREATOR = new Creator<ByteArrayParam>() {
        @Override
        public ByteArrayParam createFromParcel(Parcel in) {
            return new ByteArrayParam(in);
        }

        @Override
        public ByteArrayParam[] newArray(int size) {
            return new ByteArrayParam[size];
        }
    };
}
