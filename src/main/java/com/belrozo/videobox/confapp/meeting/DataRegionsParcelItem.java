package com.belrozo.videobox.confapp.meeting;

public class DataRegionsParcelItem implements android.os.Parcelable {
    public DataRegionsParcelItem() {
    }
    protected DataRegionsParcelItem(android.os.Parcel in) {
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<DataRegionsParcelItem> CREATOR = new Creator<DataRegionsParcelItem>() {
        @Override
        public DataRegionsParcelItem createFromParcel(android.os.Parcel in) {
            return new DataRegionsParcelItem(in);
        }
        @Override
        public DataRegionsParcelItem[] newArray(int size) {
            return new DataRegionsParcelItem[size];
        }
    };
}
