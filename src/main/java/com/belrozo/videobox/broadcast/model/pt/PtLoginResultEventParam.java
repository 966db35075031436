/*
 * Reports the outcome of a login as a Parcelable: a success flag, an optional URL action string
 * and an optional screen name. It is built from those values or rebuilt from a Parcel through
 * CREATOR. Its public fields can be read directly as well as through the getters.
 */
package com.belrozo.videobox.broadcast.model.pt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PtLoginResultEventParam implements Parcelable {

    public static final Creator<PtLoginResultEventParam> CREATOR = new Creator<PtLoginResultEventParam>() {
        @Override
        public PtLoginResultEventParam createFromParcel(Parcel in) {
            return new PtLoginResultEventParam(in);
        }

        @Override
        public PtLoginResultEventParam[] newArray(int size) {
            return new PtLoginResultEventParam[size];
        }
    };

    public boolean loginSuccess;

    @Nullable
    public String urlAction;

    @Nullable
    public String screenName;

    public PtLoginResultEventParam(boolean loginSuccess, @Nullable String urlAction, @Nullable String screenName) {
        this.loginSuccess = loginSuccess;
        this.urlAction = urlAction;
        this.screenName = screenName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ZmPtLoginResultEventParam{" +
                "isLoginSuccess=" + loginSuccess +
                ", urlAction='" + urlAction + '\'' +
                ", screenName='" + screenName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is byte, urlAction, screenName, and the Parcel constructor reads in exactly
        // this order. Both values are strings, so swapping them in only one place would silently
        // exchange them.
        dest.writeByte(this.loginSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.urlAction);
        // writeString accepts null and readString returns null for it, so either string may be
        // absent after the round trip.
        dest.writeString(this.screenName);
    }

    public PtLoginResultEventParam(Parcel in) {
        // Any nonzero byte becomes true.
        this.loginSuccess = in.readByte() != 0;
        this.urlAction = in.readString();
        this.screenName = in.readString();
    }

    @Nullable
    public String getScreenName() {
        return screenName;
    }

    @Nullable
    public String getUrlAction() {
        return urlAction;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
