/*
 * Holds a joined flag, an int join reason and a nullable meeting name, and parcels them as a byte,
 * an int and a string. writeToParcel and the Parcel constructor use the same order, and a reader
 * must consume all three to leave the Parcel positioned just after this object. The values are set
 * only at construction and are exposed through getters.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BoStatusParam implements Parcelable {
    private boolean joined;
    private int joinReason;
    @Nullable
    private String boMeetingName;

    public BoStatusParam(boolean joined, int joinReason, @Nullable String boMeetingName) {
        this.joined = joined;
        this.joinReason = joinReason;
        this.boMeetingName = boMeetingName;
    }

    public BoStatusParam(Parcel in) {
        // 1 is written for true, and any nonzero byte reads back as true.
        joined = in.readByte() != 0;
        joinReason = in.readInt();
        boMeetingName = in.readString();
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmBoStatusParam{"
                + "isJoin=" + joined
                + ", mJoinReason=" + joinReason
                + ", mBoMeetingName='" + boMeetingName + '\''
                + '}';
    }

    @Nullable
    public String getBoMeetingName() {
        return boMeetingName;
    }

    public int getJoinReason() {
        return joinReason;
    }

    public boolean isJoined() {
        return joined;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (joined ? 1 : 0));
        dest.writeInt(joinReason);
        dest.writeString(boMeetingName);
    }

    public static final Creator<BoStatusParam> CREATOR = new Creator<BoStatusParam>() {
        @Override
        public BoStatusParam createFromParcel(Parcel in) {
            return new BoStatusParam(in);
        }

        @Override
        public BoStatusParam[] newArray(int size) {
            return new BoStatusParam[size];
        }
    };
}
