// Stand-in for the native meeting engine type TemplateItem: a meeting template picked on the schedule screens.
package com.belrozo.videobox.ptapp;

public class TemplateItem implements android.os.Parcelable {
    private String id = "";
    private String name = "";

    public TemplateItem() {
    }
    public TemplateItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
    protected TemplateItem(android.os.Parcel in) {
        id = in.readString();
        name = in.readString();
    }
    public String getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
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
