/*
 * Carries a call-room event code, a long result and an active-meeting flag as a Parcelable.
 * Instances are built from the three values or rebuilt from a Parcel through CREATOR, and because
 * there are no setters the getters only read the values.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CallRoomEvent implements Parcelable {

    /**
     * Parcel uses CREATOR to rebuild instances, and it hands each Parcel to the Parcel
     * constructor.
     */
    public static final Creator<CallRoomEvent> CREATOR = new Creator<CallRoomEvent>() {
        @Override
        public CallRoomEvent createFromParcel(Parcel in) {
            return new CallRoomEvent(in);
        }

        @Override
        public CallRoomEvent[] newArray(int size) {
            return new CallRoomEvent[size];
        }
    };

    private int event;

    private long result;

    private boolean activeMeeting;

    public CallRoomEvent(int event, long result, boolean activeMeeting) {
        this.event = event;
        this.result = result;
        this.activeMeeting = activeMeeting;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmCallRoomEvent{" +
                "event=" + event +
                ", result=" + result +
                ", isActiveMeeting=" + activeMeeting +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.event);
        dest.writeLong(this.result);
        // The boolean is packed as one byte, 1 for true and 0 for false. The Parcel constructor
        // must read int, long and byte in this same order, or later values shift.
        dest.writeByte(this.activeMeeting ? (byte) 1 : (byte) 0);
    }

    public CallRoomEvent(Parcel in) {
        this.event = in.readInt();
        this.result = in.readLong();
        // Any nonzero byte reads back as true.
        this.activeMeeting = in.readByte() != 0;
    }

    public int getEvent() {
        return event;
    }

    public long getResult() {
        return result;
    }

    public boolean isActiveMeeting() {
        return activeMeeting;
    }
}
