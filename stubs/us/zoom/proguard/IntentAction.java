// Stand-in for the native meeting engine type IntentAction: plain Java, state kept in memory.
package us.zoom.proguard;

public class IntentAction {
    public boolean doAction(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public int describeContents() {
        return 0;
    }
    public void writeToParcel(android.os.Parcel a0, int a1) {
    }
}
