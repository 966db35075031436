/*
 * Carries one int and one long as a Parcelable, so the pair can travel in a Bundle or across
 * recreation; writeToParcel and the Parcel constructor must keep the same order, int then long.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The two values a meeting dialog is opened with (e.g. conference instance type and user id).
 */
public class ZMDialogParam implements Parcelable {
    public int intParam;
    public long longParam;

    public ZMDialogParam(int intParam, long longParam) {
        this.intParam = intParam;
        this.longParam = longParam;
    }
    public ZMDialogParam() {
    }
    /**
     * Reads in the order writeToParcel writes, int first and then long; swapping either side would
     * scramble both values.
     */
    protected ZMDialogParam(Parcel in) {
        intParam = in.readInt();
        longParam = in.readLong();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(intParam);
        dest.writeLong(longParam);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * CREATOR is the static field the platform looks up to rebuild the object from a parcel.
     */
    public static final Creator<ZMDialogParam> CREATOR = new Creator<ZMDialogParam>() {
        @Override
        public ZMDialogParam createFromParcel(Parcel in) {
            return new ZMDialogParam(in);
        }
        @Override
        public ZMDialogParam[] newArray(int size) {
            return new ZMDialogParam[size];
        }
    };
}
