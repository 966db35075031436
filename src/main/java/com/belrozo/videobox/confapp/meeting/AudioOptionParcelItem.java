package com.belrozo.videobox.confapp.meeting;

public class AudioOptionParcelItem implements android.os.Parcelable {
    public AudioOptionParcelItem() {
    }
    protected AudioOptionParcelItem(android.os.Parcel in) {
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<AudioOptionParcelItem> CREATOR = new Creator<AudioOptionParcelItem>() {
        @Override
        public AudioOptionParcelItem createFromParcel(android.os.Parcel in) {
            return new AudioOptionParcelItem(in);
        }
        @Override
        public AudioOptionParcelItem[] newArray(int size) {
            return new AudioOptionParcelItem[size];
        }
    };
}
