// Stand-in for the native meeting engine type MeetingMinimizeCallbackProvider: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class MeetingMinimizeCallbackProvider {
    public static us.zoom.proguard.MeetingMinimizeCallbackProvider getInstance() {
        if (sInstance == null) {
            sInstance = new MeetingMinimizeCallbackProvider();
        }
        return sInstance;
    }
    public us.zoom.proguard.MeetingMinimizeCallback getCallback() {
        return null;
    }
    private static MeetingMinimizeCallbackProvider sInstance;
}
