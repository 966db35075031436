/*
 * Carries a meeting's approve-or-block region choice between screens as a Parcelable: a selected
 * type, the chosen countries, a default region text and the full country list. writeToParcel and
 * the Parcel constructor move the four fields in one fixed order, and CREATOR rebuilds items from
 * that stream.
 */
package com.belrozo.videobox.confapp.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ApproveOrBlockRegionsOptionParcelItem implements Parcelable {
    /**
     * An int code with no meaning attached in this class; it defaults to 0.
     */
    private int mSelectedType;
    private List<String> mSelectedCountries = new ArrayList<>();
    private String mDefaultRegions = "";
    private List<String> mAllCountries = new ArrayList<>();

    public ApproveOrBlockRegionsOptionParcelItem() {
    }
    // The countries a meeting may allow or block (defaultRegions shown when none is chosen yet).
    public ApproveOrBlockRegionsOptionParcelItem(List<String> allCountries, String defaultRegions) {
        // Copies the given list, so the caller may change its list afterwards; a null list throws
        // NullPointerException.
        mAllCountries = new ArrayList<>(allCountries);
        mDefaultRegions = defaultRegions;
    }
    protected ApproveOrBlockRegionsOptionParcelItem(Parcel in) {
        // Reads in the order writeToParcel writes (int, list, string, list); changing one order
        // without the other misreads every later field.
        mSelectedType = in.readInt();
        // Fills the empty list made at field initialisation, so both lists exist after
        // unparceling.
        in.readStringList(mSelectedCountries);
        mDefaultRegions = in.readString();
        in.readStringList(mAllCountries);
    }
    public void setmSelectedType(int a0) {
        mSelectedType = a0;
    }
    public void setmSelectedCountries(List<String> a0) {
        // Null becomes a new empty list, so the getter never gives null; a non-null list is kept
        // rather than copied, so the caller's later edits show here.
        mSelectedCountries = a0 == null ? new ArrayList<>() : a0;
    }
    public int getmSelectedType() {
        return mSelectedType;
    }
    public List<String> getmSelectedCountries() {
        // Returns the live list, so edits to it change this item and what it parcels.
        return mSelectedCountries;
    }
    public String getmDefaultRegions() {
        return mDefaultRegions;
    }
    public List<String> getmAllCountries() {
        return mAllCountries;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSelectedType);
        dest.writeStringList(mSelectedCountries);
        dest.writeString(mDefaultRegions);
        dest.writeStringList(mAllCountries);
    }
    @Override
    public int describeContents() {
        // No file descriptors among the contents.
        return 0;
    }
    public static final Creator<ApproveOrBlockRegionsOptionParcelItem> CREATOR = new Creator<ApproveOrBlockRegionsOptionParcelItem>() {
        @Override
        public ApproveOrBlockRegionsOptionParcelItem createFromParcel(Parcel in) {
            return new ApproveOrBlockRegionsOptionParcelItem(in);
        }
        @Override
        public ApproveOrBlockRegionsOptionParcelItem[] newArray(int size) {
            return new ApproveOrBlockRegionsOptionParcelItem[size];
        }
    };
}
