/*
 * Carries a message and an integer flags value across a Parcel and, when run, logs the message and
 * passes it with the activity to ConfActivityHelper.requestPermissionInPip.
 */
package com.belrozo.videobox.conference.model.intent;

import android.annotation.SuppressLint;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.IntentAction;

public class RequestPermissionPipAction extends IntentAction {
    private String message;
    private int flags;
    public RequestPermissionPipAction(@Nullable String message, int flags) {
        this.message = message;
        this.flags = flags;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // A null message is concatenated as the text "null".
        ZMLog.i("ZmRequestPermissionPipAction", "do Action" + message);

        ConfActivityHelper.requestPermissionInPip(activity, message);
        // Returns true whatever the helper call does.
        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(this.flags);
    }

    public RequestPermissionPipAction(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the string and then the int, matching the order writeToParcel uses; reordering either
     * side would misread the parcel.
     */
    public void readFromParcel(Parcel in) {
        message = in.readString();
        flags = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RequestPermissionPipAction> CREATOR = new Creator<RequestPermissionPipAction>() {
        @Override
        public RequestPermissionPipAction createFromParcel(Parcel in) {
            return new RequestPermissionPipAction(in);
        }

        @Override
        public RequestPermissionPipAction[] newArray(int size) {
            return new RequestPermissionPipAction[size];
        }
    };
}
