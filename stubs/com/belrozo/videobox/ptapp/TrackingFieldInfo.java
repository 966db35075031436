// Stand-in for the native meeting engine type TrackingFieldInfo: a meeting's tracking field and its value, passed between schedule screens.
package com.belrozo.videobox.ptapp;

public class TrackingFieldInfo implements android.os.Parcelable {
    private String trackingField = "";
    private String trackingValue = "";
    private String trackingMtValue = "";

    public TrackingFieldInfo() {
    }
    // The field, its values joined by "^^^", and the value chosen for the meeting.
    public TrackingFieldInfo(String trackingField, String trackingValue, String trackingMtValue) {
        this.trackingField = trackingField;
        this.trackingValue = trackingValue;
        this.trackingMtValue = trackingMtValue == null ? "" : trackingMtValue;
    }
    protected TrackingFieldInfo(android.os.Parcel in) {
        trackingField = in.readString();
        trackingValue = in.readString();
        trackingMtValue = in.readString();
    }
    public java.lang.String getTrackingValue() {
        return trackingValue;
    }
    public java.lang.String getTrackingMtValue() {
        return trackingMtValue;
    }
    public java.lang.String getTrackingField() {
        return trackingField;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(trackingField);
        dest.writeString(trackingValue);
        dest.writeString(trackingMtValue);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<TrackingFieldInfo> CREATOR = new Creator<TrackingFieldInfo>() {
        @Override
        public TrackingFieldInfo createFromParcel(android.os.Parcel in) {
            return new TrackingFieldInfo(in);
        }
        @Override
        public TrackingFieldInfo[] newArray(int size) {
            return new TrackingFieldInfo[size];
        }
    };
}
