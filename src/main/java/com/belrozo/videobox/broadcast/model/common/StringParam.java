/*
 * Wraps a single nullable string and moves it through a Parcel with writeString and readString,
 * which preserve null. toString shows the value in quotes, so a null string prints as 'null'.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringParam implements Parcelable {
    @Nullable
    private String data;

    public StringParam(@Nullable String data) {
        this.data = data;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmStringParam{"
                + "data='" + data + '\''
                + '}';
    }

    /**
     * This reads the one string written by writeToParcel, which is the only thing this object puts
     * in the Parcel.
     */
    public StringParam(Parcel in) {
        data = in.readString();
    }

    @Nullable
    public String getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
    }

    public static final Creator<StringParam> CREATOR = new Creator<StringParam>() {
        @Override
        public StringParam createFromParcel(Parcel in) {
            return new StringParam(in);
        }

        @Override
        public StringParam[] newArray(int size) {
            return new StringParam[size];
        }
    };
}
