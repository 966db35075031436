/*
 * Extends NormalJmfParam with a participant limit and a nullable URL, both set after construction
 * through setters or the public fields. The Parcel layout is the parent's six fields, then
 * participantLimit and wlsUrl, then needReportProblem, errorCode and leaveReasonErrorDesc once
 * more. The Parcel constructor reads that same sequence: super(in) takes the first six, and the
 * last three reads assign those fields again. An instance must be read back through this class's
 * CREATOR, because NormalJmfParam's reader stops after the first six fields.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullJmfParam extends NormalJmfParam {
    /**
     * This stays -1 if setParticipantLimit is never called.
     */
    public int participantLimit = -1;
    @Nullable
    public String wlsUrl;

    public FullJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    public void setParticipantLimit(int participantLimit) {
        this.participantLimit = participantLimit;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmFullJmfParamParam{"
                + "mParticipantLimits=" + participantLimit
                + ", mWlsUrl='" + wlsUrl + '\''
                + ", needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='" + leaveReasonErrorDesc + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.participantLimit);
        dest.writeString(this.wlsUrl);
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    public void setWlsUrl(@Nullable String wlsUrl) {
        this.wlsUrl = wlsUrl;
    }

    public FullJmfParam(Parcel in) {
        super(in);
        this.participantLimit = in.readInt();
        this.wlsUrl = in.readString();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getParticipantLimit() {
        return participantLimit;
    }

    @Nullable
    public String getWlsUrl() {
        return wlsUrl;
    }

    public static final Creator<FullJmfParam> CREATOR = new Creator<FullJmfParam>() {
        @Override
        public FullJmfParam createFromParcel(Parcel source) {
            return new FullJmfParam(source);
        }

        @Override
        public FullJmfParam[] newArray(int size) {
            return new FullJmfParam[size];
        }
    };
}
