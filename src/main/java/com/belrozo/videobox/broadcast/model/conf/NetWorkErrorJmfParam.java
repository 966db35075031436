/*
 * Extends NormalJmfParam with a last network error code that is set after construction. Parceling
 * writes the parent's six fields, then lastNetworkErrorCode, then needReportProblem, errorCode and
 * leaveReasonErrorDesc again. The Parcel constructor reads them in exactly that order, with
 * super(in) taking the first six.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NetWorkErrorJmfParam extends NormalJmfParam {

    /**
     * This stays zero until setLastNetworkErrorCode is called, since neither the three-argument
     * constructor nor the parent sets it.
     */
    public int lastNetworkErrorCode;

    public NetWorkErrorJmfParam(boolean needReportProblem,
                                int errorCode,
                                @Nullable String leaveReasonErrorDesc) {
        super(needReportProblem, errorCode, leaveReasonErrorDesc);
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmNetWorkErrorJmfParamParam{"
                + "lastNetworkErrorCode=" + lastNetworkErrorCode
                + ", needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='" + leaveReasonErrorDesc + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.lastNetworkErrorCode);
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
    }

    /**
     * The three reads after lastNetworkErrorCode replace what super(in) set with the values
     * written after it. Dropping any of them would shift the Parcel position for data that follows
     * this object.
     */
    public NetWorkErrorJmfParam(Parcel in) {
        super(in);
        this.lastNetworkErrorCode = in.readInt();
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
    }

    public void setLastNetworkErrorCode(int lastNetworkErrorCode) {
        this.lastNetworkErrorCode = lastNetworkErrorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLastNetworkErrorCode() {
        return lastNetworkErrorCode;
    }

    public static final Creator<NetWorkErrorJmfParam> CREATOR = new Creator<NetWorkErrorJmfParam>() {
        @Override
        public NetWorkErrorJmfParam createFromParcel(Parcel source) {
            return new NetWorkErrorJmfParam(source);
        }

        @Override
        public NetWorkErrorJmfParam[] newArray(int size) {
            return new NetWorkErrorJmfParam[size];
        }
    };
}
