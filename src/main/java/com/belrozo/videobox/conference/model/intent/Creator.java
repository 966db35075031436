/*
 * Both methods return null: nothing is read from the Parcel, and newArray allocates no array of
 * any size.
 */
package com.belrozo.videobox.conference.model.intent;

public class Creator<T0> {
    public com.belrozo.videobox.conference.model.intent.CallNotAnsweredAction createFromParcel(android.os.Parcel a0) {
        return null;
    }
    public com.belrozo.videobox.conference.model.intent.CallNotAnsweredAction[] newArray(int a0) {
        return null;
    }
}
