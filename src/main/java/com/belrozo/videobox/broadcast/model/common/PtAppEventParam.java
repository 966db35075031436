/*
 * Pairs an int event code with a long result and moves both through a Parcel, the int first and
 * the long second. The Parcel constructor reads them in that same order, and both fields are
 * public as well as having getters.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PtAppEventParam implements Parcelable {
    public int ptEvent;
    public long result;

    public PtAppEventParam(int ptEvent, long result) {
        this.ptEvent = ptEvent;
        this.result = result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPTAppEventParam{"
                + "ptEvent=" + ptEvent
                + ", result=" + result
                + '}';
    }

    /**
     * The read order must match writeToParcel. Swapping the readInt and readLong would misread the
     * bytes of both fields.
     */
    public PtAppEventParam(Parcel in) {
        ptEvent = in.readInt();
        result = in.readLong();
    }

    public int getPtEvent() {
        return ptEvent;
    }

    public long getResult() {
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ptEvent);
        dest.writeLong(result);
    }

    public static final Creator<PtAppEventParam> CREATOR = new Creator<PtAppEventParam>() {
        @Override
        public PtAppEventParam createFromParcel(Parcel in) {
            return new PtAppEventParam(in);
        }

        @Override
        public PtAppEventParam[] newArray(int size) {
            return new PtAppEventParam[size];
        }
    };
}
