// Stand-in for the native meeting engine type IntentAction: a parcelable action that an intent carries to the meeting activity, run there.
package us.zoom.proguard;

public abstract class IntentAction implements android.os.Parcelable {
    public abstract boolean doAction(us.zoom.androidlib.app.ZMActivity a0);
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(android.os.Parcel a0, int a1) {
    }
}
