/*
 * Parcelable pair of an integer SIP call status and an optional call identifier. writeToParcel
 * writes status and then callId, and the Parcel constructor reads them back in that order, so the
 * two methods must change together.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SipCallEvent implements Parcelable {

    public static final Creator<SipCallEvent> CREATOR = new Creator<SipCallEvent>() {
        @Override
        public SipCallEvent createFromParcel(Parcel in) {
            return new SipCallEvent(in);
        }

        @Override
        public SipCallEvent[] newArray(int size) {
            return new SipCallEvent[size];
        }
    };

    public int status;

    @Nullable
    public String callId;

    public SipCallEvent(int status, @Nullable String callId) {
        this.status = status;
        this.callId = callId;
    }

    @NonNull
    @Override
    public String toString() {
        // callId is printed inside quotes, so a null id shows as 'null'.
        return "ZmSipCallEvent{" +
                "status=" + status +
                ", callId='" + callId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // A null callId is written, and later read back, as null.
        dest.writeString(this.callId);
    }

    public SipCallEvent(Parcel in) {
        this.status = in.readInt();
        this.callId = in.readString();
    }

    @Nullable
    public String getCallId() {
        return callId;
    }

    public int getStatus() {
        return status;
    }
}
