// Stand-in for the native meeting engine type IntentAction: the members the module calls, answering as an engine with nothing loaded.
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
