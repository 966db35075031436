// Stand-in for the native meeting engine type LoginMeetingAuthItem: an authentication option picked on the schedule screens.
package com.belrozo.videobox.ptapp.dataitem;

public class LoginMeetingAuthItem implements android.os.Parcelable {
    public LoginMeetingAuthItem() {
    }
    protected LoginMeetingAuthItem(android.os.Parcel in) {
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<LoginMeetingAuthItem> CREATOR = new Creator<LoginMeetingAuthItem>() {
        @Override
        public LoginMeetingAuthItem createFromParcel(android.os.Parcel in) {
            return new LoginMeetingAuthItem(in);
        }
        @Override
        public LoginMeetingAuthItem[] newArray(int size) {
            return new LoginMeetingAuthItem[size];
        }
    };
}
