/*
 * Wraps an integer event type and an optional raw byte payload as a Parcelable so the pair can be
 * passed in a Parcel. The fields are public and mutable. Both getEventType and getEvent return the
 * event field, and both getData and getContent return the same array.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class PtCommonEventParam implements Parcelable {

    public static final Creator<PtCommonEventParam> CREATOR = new Creator<PtCommonEventParam>() {
        @Override
        public PtCommonEventParam createFromParcel(Parcel in) {
            return new PtCommonEventParam(in);
        }

        @Override
        public PtCommonEventParam[] newArray(int size) {
            return new PtCommonEventParam[size];
        }
    };

    public int event;

    @Nullable
    public byte[] content;

    public PtCommonEventParam(int event, @Nullable byte[] content) {
        this.event = event;
        this.content = content;
    }

    public int getEventType() {
        return event;
    }

    @Nullable
    public byte[] getData() {
        return content;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPtCommonEventParam{" +
                "event=" + event +
                ", content=" + Arrays.toString(content) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        // Parcel writes a null array as length -1, and createByteArray turns that back into null,
        // so a missing payload survives the round trip.
        dest.writeByteArray(this.content);
    }

    public PtCommonEventParam(Parcel in) {
        this.event = in.readInt();
        this.content = in.createByteArray();
    }

    @Nullable
    public byte[] getContent() {
        return content;
    }

    public int getEvent() {
        return event;
    }
}
