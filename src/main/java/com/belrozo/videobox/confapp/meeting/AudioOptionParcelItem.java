/*
 * Carries the audio type code and the chosen dial-in countries through a Parcel. writeToParcel
 * writes the int and then the list, and the Parcel constructor, reached through CREATOR, reads
 * them back in that order.
 */
package com.belrozo.videobox.confapp.meeting;

/**
 * A meeting's audio option: 0 telephone and computer audio, 1 telephone only, 2 computer audio only (the entries of
 * zm_schedule_audio_types), and the dial-in countries picked for it.
 */
public class AudioOptionParcelItem implements android.os.Parcelable {
    private int mSelectedAudioType;
    /**
     * Starts empty and grows only through the list that getmSelectedDialInCountries hands out.
     */
    private java.util.ArrayList<String> mSelectedDialInCountries = new java.util.ArrayList<>();

    public AudioOptionParcelItem() {
    }
    public AudioOptionParcelItem(int selectedAudioType) {
        mSelectedAudioType = selectedAudioType;
    }
    protected AudioOptionParcelItem(android.os.Parcel in) {
        mSelectedAudioType = in.readInt();
        // createStringArrayList builds a new list that replaces the initialised one; it pairs with
        // the writeStringList call in writeToParcel.
        mSelectedDialInCountries = in.createStringArrayList();
    }
    public int getmSelectedAudioType() {
        return mSelectedAudioType;
    }
    public void setmSelectedAudioType(int selectedAudioType) {
        mSelectedAudioType = selectedAudioType;
    }
    public java.util.ArrayList<String> getmSelectedDialInCountries() {
        // The live list, not a copy: callers add dial-in countries through it.
        return mSelectedDialInCountries;
    }
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(mSelectedAudioType);
        dest.writeStringList(mSelectedDialInCountries);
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
