/*
 * Carries a nullable address string and an int device type through a Parcel, the string first and
 * then the int. The Parcel constructor reads them in that order, and toString prints both for
 * logs.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallOutRoomParam implements Parcelable {
    @Nullable
    private String address;
    private int deviceType;

    public CallOutRoomParam(@Nullable String address, int deviceType) {
        this.address = address;
        this.deviceType = deviceType;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCallOutRoomParam{"
                + "address='" + address + '\''
                + ", deviceType=" + deviceType
                + '}';
    }

    /**
     * If the string and int reads were swapped, readString would consume the int's bytes and the
     * device type would come from whatever follows. The order here must therefore track
     * writeToParcel.
     */
    public CallOutRoomParam(Parcel in) {
        address = in.readString();
        deviceType = in.readInt();
    }

    @Nullable
    public String getAddress() {
        return address;
    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(deviceType);
    }

    public static final Creator<CallOutRoomParam> CREATOR = new Creator<CallOutRoomParam>() {
        @Override
        public CallOutRoomParam createFromParcel(Parcel in) {
            return new CallOutRoomParam(in);
        }

        @Override
        public CallOutRoomParam[] newArray(int size) {
            return new CallOutRoomParam[size];
        }
    };
}
