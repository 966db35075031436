/*
 * Holds a start flag, a meeting number and a password, and moves them through a Parcel as a byte,
 * a long and a string in that order. The fields are final, so only the two constructors set them.
 * The Parcel constructor reads them back in the exact order writeToParcel writes them.
 */
package com.belrozo.videobox.broadcast.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class PtMeetingParam implements Parcelable {
    private final boolean start;
    private final long meetingNumber;
    private final String password;

    public PtMeetingParam(boolean start, long meetingNumber, String password) {
        this.start = start;
        this.meetingNumber = meetingNumber;
        this.password = password;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPTAppEventParam{"
                + "mStart=" + start
                + ", mMeetingNumber=" + meetingNumber
                + ", mPsw=" + password
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as one byte, 1 for true and 0 for false, and the Parcel constructor
        // treats any nonzero byte as true.
        dest.writeByte((byte) (start ? 1 : 0));
        dest.writeLong(meetingNumber);
        dest.writeString(password);
    }

    public PtMeetingParam(Parcel in) {
        start = in.readByte() != 0;
        meetingNumber = in.readLong();
        password = in.readString();
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    public String getPassword() {
        return password;
    }

    public boolean isStart() {
        return start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PtMeetingParam> CREATOR = new Creator<PtMeetingParam>() {
        @Override
        public PtMeetingParam createFromParcel(Parcel in) {
            return new PtMeetingParam(in);
        }

        @Override
        public PtMeetingParam[] newArray(int size) {
            return new PtMeetingParam[size];
        }
    };
}
