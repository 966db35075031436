// Stand-in for the native meeting engine type LoginMeetingAuthItem: an authentication option picked on the schedule screens,
// with the domains its users must belong to (none for any signed-in user).
package com.belrozo.videobox.ptapp.dataitem;

public class LoginMeetingAuthItem implements android.os.Parcelable {
    private String authId = "";
    private String authName = "";
    private String authDomain = "";

    public LoginMeetingAuthItem() {
    }
    public LoginMeetingAuthItem(String authId, String authName, String authDomain) {
        this.authId = authId;
        this.authName = authName;
        this.authDomain = authDomain;
    }
    protected LoginMeetingAuthItem(android.os.Parcel in) {
        authId = in.readString();
        authName = in.readString();
        authDomain = in.readString();
    }
    public String getAuthId() {
        return authId;
    }
    public String getAuthName() {
        return authName;
    }
    public String getAuthDomain() {
        return authDomain;
    }
    public void setAuthDomain(String authDomain) {
        this.authDomain = authDomain == null ? "" : authDomain;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(authName);
        dest.writeString(authDomain);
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
