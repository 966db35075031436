/*
 * Bundles a report-problem flag, an error code and a nullable leave-reason text with a webinar
 * flag, a nullable webinar URL and a reported flag, and moves all six through a Parcel. The
 * three-argument constructor leaves webinar and reported false and the URL null, while the
 * five-argument one also sets the webinar fields. Subclasses call writeToParcel and the Parcel
 * constructor first and then append their own fields, so the order of these six writes and reads
 * fixes the layout they depend on.
 */
package com.belrozo.videobox.broadcast.model.conf;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class NormalJmfParam implements Parcelable {
    public boolean needReportProblem;
    public int errorCode;
    public boolean webinar = false;
    @Nullable
    public String leaveReasonErrorDesc;
    @Nullable
    public String webinarRegUrl;

    /**
     * No constructor takes this value. It starts false, changes only through setReported or the
     * public field, and travels as the last byte of this class's Parcel layout.
     */
    public boolean reported = false;

    public NormalJmfParam(boolean needReportProblem, int errorCode, @Nullable String leaveReasonErrorDesc) {
        this.needReportProblem = needReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmNormalJmfParam{"
                + "needReportProblem=" + needReportProblem
                + ", errorCode=" + errorCode
                + ", leaveReasonErrorDesc='" + ZmStringUtils.safeString(leaveReasonErrorDesc)
                + ", isWebinar=" + webinar
                + ", webinarRegUrl=" + ZmStringUtils.safeString(webinarRegUrl)
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (needReportProblem ? 1 : 0));
        dest.writeInt(this.errorCode);
        dest.writeString(this.leaveReasonErrorDesc);
        dest.writeByte((byte) (webinar ? 1 : 0));
        dest.writeString(this.webinarRegUrl);
        dest.writeByte((byte) (reported ? 1 : 0));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public NormalJmfParam(
            boolean needReportProblem,
            int errorCode,
            @Nullable String leaveReasonErrorDesc,
            boolean webinar,
            @Nullable String webinarRegUrl) {
        this.needReportProblem = needReportProblem;
        this.errorCode = errorCode;
        this.leaveReasonErrorDesc = leaveReasonErrorDesc;
        this.webinar = webinar;
        this.webinarRegUrl = webinarRegUrl;
    }

    /**
     * Reads the six fields in writeToParcel's order: byte, int, string, byte, string, byte. Each
     * boolean is true for any nonzero byte.
     */
    public NormalJmfParam(Parcel in) {
        this.needReportProblem = in.readByte() != 0;
        this.errorCode = in.readInt();
        this.leaveReasonErrorDesc = in.readString();
        this.webinar = in.readByte() != 0;
        this.webinarRegUrl = in.readString();
        this.reported = in.readByte() != 0;
    }

    public boolean isWebinar() {
        return webinar;
    }

    @Nullable
    public String getLeaveReasonErrorDesc() {
        return leaveReasonErrorDesc;
    }

    @Nullable
    public String getWebinarRegUrl() {
        return webinarRegUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isReported() {
        return reported;
    }

    public boolean isNeedReportProblem() {
        return needReportProblem;
    }

    public static final Creator<NormalJmfParam> CREATOR = new Creator<NormalJmfParam>() {
        @Override
        public NormalJmfParam createFromParcel(Parcel source) {
            return new NormalJmfParam(source);
        }

        @Override
        public NormalJmfParam[] newArray(int size) {
            return new NormalJmfParam[size];
        }
    };
}
