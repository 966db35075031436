/*
 * Holds a screen name and three flags for a name and password prompt (show the name field, the
 * incorrect-password flag, show the password field) and carries them between Android components
 * through a Parcel. writeToParcel, the Parcel constructor and readFromParcel share one field
 * order: the name string, then three flag bytes. A new instance shows both fields and has the
 * incorrect-password flag cleared.
 */
package com.belrozo.videobox.conference.model.parceable;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.androidlib.utils.ZmStringUtils;

public class NamePassCode implements Parcelable {
    @Nullable
    private String screenName;

    private boolean showScreenName = true;

    private boolean incorrectPassword = false;
    private boolean showPassword = true;

    /**
     * The Android framework uses this to rebuild instances from a Parcel, so it must stay public
     * static and delegate to the Parcel constructor.
     */
    public static final Creator<NamePassCode> CREATOR = new Creator<NamePassCode>() {
        @Override
        public NamePassCode createFromParcel(Parcel source) {
            return new NamePassCode(source);
        }

        @Override
        public NamePassCode[] newArray(int size) {
            return new NamePassCode[size];
        }
    };

    @NonNull
    public String getScreenName() {
        // The field itself may be null, for example before setScreenName is called or after a null
        // was written to the parcel, while the getter is declared NonNull.
        return ZmStringUtils.safeString(this.screenName);
    }

    public NamePassCode() {
    }

    public void setIncorrectPassword(boolean incorrectPassword) {
        this.incorrectPassword = incorrectPassword;
    }

    public void setShowScreenName(boolean showScreenName) {
        this.showScreenName = showScreenName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmNamePassCode{" +
                "mScreenName='" + screenName + '\'' +
                ", mShowScreenName=" + showScreenName +
                ", bIncorrectPassword=" + incorrectPassword +
                ", mbShowPassword=" + showPassword +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in readFromParcel and the Parcel constructor, or
        // the flags come back swapped. A null name is written as a null string and read back as
        // null.
        dest.writeString(this.screenName);
        // Each boolean is stored as one byte, 1 or 0; on read any non-zero byte counts as true.
        dest.writeByte(this.showScreenName ? (byte) 1 : (byte) 0);
        dest.writeByte(this.incorrectPassword ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showPassword ? (byte) 1 : (byte) 0);
    }

    public void setScreenName(@Nullable String screenName) {
        this.screenName = screenName;
    }

    public boolean getShowScreenName() {
        return showScreenName;
    }

    public boolean getShowPassword() {
        return showPassword;
    }
    public boolean getIncorrectPassword() {
        return incorrectPassword;
    }

    public void setShowPassword(boolean showPassword) {
        this.showPassword = showPassword;
    }

    /**
     * Overwrites all four fields of an existing instance in the same order the Parcel constructor
     * uses.
     */
    public void readFromParcel(Parcel source) {
        this.screenName = source.readString();
        this.showScreenName = source.readByte() != 0;
        this.incorrectPassword = source.readByte() != 0;
        this.showPassword = source.readByte() != 0;
    }

    public NamePassCode(Parcel in) {
        this.screenName = in.readString();
        this.showScreenName = in.readByte() != 0;
        this.incorrectPassword = in.readByte() != 0;
        this.showPassword = in.readByte() != 0;
    }
}
