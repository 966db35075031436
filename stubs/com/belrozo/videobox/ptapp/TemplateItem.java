// Stand-in for the native meeting engine type TemplateItem: a meeting template picked on the schedule screens.
package com.belrozo.videobox.ptapp;

public class TemplateItem implements android.os.Parcelable {
    public TemplateItem() {
    }
    protected TemplateItem(android.os.Parcel in) {
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<TemplateItem> CREATOR = new Creator<TemplateItem>() {
        @Override
        public TemplateItem createFromParcel(android.os.Parcel in) {
            return new TemplateItem(in);
        }
        @Override
        public TemplateItem[] newArray(int size) {
            return new TemplateItem[size];
        }
    };
}
