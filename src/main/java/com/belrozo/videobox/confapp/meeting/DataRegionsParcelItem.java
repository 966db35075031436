/*
 * Moves both region lists through a Parcel, all regions first and then the chosen ones; CREATOR
 * rebuilds an item from that order. The list constructor copies its inputs, while the getters hand
 * out the item's own lists.
 */
package com.belrozo.videobox.confapp.meeting;

import java.util.ArrayList;
import java.util.List;

/**
 * The data center regions a meeting may use: all the account's regions and those chosen.
 */
public class DataRegionsParcelItem implements android.os.Parcelable {
    private ArrayList<String> mAllRegions = new ArrayList<>();
    private ArrayList<String> mSelectedRegions = new ArrayList<>();

    public DataRegionsParcelItem() {
    }
    public DataRegionsParcelItem(List<String> allRegions, List<String> selectedRegions) {
        // Both lists are copied, so the caller may change its lists afterwards; a null list throws
        // NullPointerException.
        mAllRegions = new ArrayList<>(allRegions);
        mSelectedRegions = new ArrayList<>(selectedRegions);
    }
    protected DataRegionsParcelItem(android.os.Parcel in) {
        // Reads into the empty lists set at field initialisation, in the order writeToParcel
        // writes them; swapping one order swaps the two lists.
        in.readStringList(mAllRegions);
        in.readStringList(mSelectedRegions);
    }
    public ArrayList<String> getmAllRegions() {
        // Both getters return the live lists, so edits change this item and what it will parcel.
        return mAllRegions;
    }
    public ArrayList<String> getmSelectedRegions() {
        return mSelectedRegions;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeStringList(mAllRegions);
        dest.writeStringList(mSelectedRegions);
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
