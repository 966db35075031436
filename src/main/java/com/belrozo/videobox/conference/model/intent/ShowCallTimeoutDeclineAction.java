/*
 * Holds a caller name and, when run against an activity, shows a dialog built from a formatted
 * string resource with that name inserted. The name travels through a Parcel as one string:
 * writeToParcel stores it, the Parcel constructor calls readFromParcel, and CREATOR rebuilds
 * instances and arrays.
 */
package com.belrozo.videobox.conference.model.intent;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MessageDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.IntentAction;
import us.zoom.videomeetings.R;

/**
 * present the message when the caller is timeout and declines the call.
 */
public class ShowCallTimeoutDeclineAction extends IntentAction {

    @Nullable
    private String callerName;

    public ShowCallTimeoutDeclineAction(@Nullable String callerName) {
        this.callerName = callerName;
    }

    /**
     * Returns the name from the constructor or the parcel as is, which may be null.
     */
    public @Nullable String getDisplayName() {
        return callerName;
    }

    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // A name restored from a parcel that stored null is also null, so such an action shows no
        // dialog.
        if (callerName == null) {
            return false;
        }
        // The dialog is added under MessageDialogFragment's class name as its tag, the same tag
        // CallNotAnsweredAction uses.
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(activity.getString(R.string.zm_msg_xxx_is_timeout_decline_134181, callerName), true);
        messageDialogFragment
            .show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
        // Returns false whether or not a dialog was shown.
        return false;
    }

    public ShowCallTimeoutDeclineAction(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        // Reads the single string that writeToParcel writes; both sides must stay in step.
        callerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerName);
    }

    public static final Creator<ShowCallTimeoutDeclineAction> CREATOR = new Creator<ShowCallTimeoutDeclineAction>() {
        @Override
        public ShowCallTimeoutDeclineAction createFromParcel(Parcel in) {
            return new ShowCallTimeoutDeclineAction(in);
        }

        @Override
        public ShowCallTimeoutDeclineAction[] newArray(int size) {
            return new ShowCallTimeoutDeclineAction[size];
        }
    };
}
