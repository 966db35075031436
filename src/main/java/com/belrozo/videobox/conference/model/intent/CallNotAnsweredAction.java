/*
 * Carries a caller name across a Parcel and, when run against an activity, shows a message dialog
 * with that name put into a string resource. The name comes from the constructor or from
 * readFromParcel, is written by writeToParcel, and CREATOR rebuilds instances and arrays; the
 * parcel holds exactly one string.
 */
package com.belrozo.videobox.conference.model.intent;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.fragment.MessageDialogFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.proguard.IntentAction;
import us.zoom.videomeetings.R;

public class CallNotAnsweredAction extends IntentAction {

    @Nullable
    private String callerName;

    public CallNotAnsweredAction(@Nullable String callerName) {
        this.callerName = callerName;
    }

    @Override
    public boolean doAction(@NonNull ZMActivity activity) {
        // A null name, including one read back from a parcel that stored null, shows no dialog.
        if (callerName == null) {
            return false;
        }
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(activity.getString(R.string.zm_msg_xxx_did_not_answer_93541, callerName), true);
        messageDialogFragment
            .show(activity.getSupportFragmentManager(), MessageDialogFragment.class.getName());
        // Returns false even after the dialog is shown, the same value as the null case.
        return false;
    }

    public CallNotAnsweredAction(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        callerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the name; readFromParcel must read this single string in the same order.
        dest.writeString(callerName);
    }

    public static final Creator<CallNotAnsweredAction> CREATOR = new Creator<CallNotAnsweredAction>() {
        @Override
        public CallNotAnsweredAction createFromParcel(Parcel in) {
            return new CallNotAnsweredAction(in);
        }

        @Override
        public CallNotAnsweredAction[] newArray(int size) {
            return new CallNotAnsweredAction[size];
        }
    };
}
