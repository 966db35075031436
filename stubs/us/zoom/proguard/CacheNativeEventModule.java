// Stand-in for the native meeting engine type CacheNativeEventModule: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class CacheNativeEventModule {
    private int instType;

    public CacheNativeEventModule(int a0) {
        instType = a0;
    }
    public CacheNativeEventModule() {
    }
    public void handleCacheEvent(int a0) {
    }
    public void start() {
    }
    public void stop() {
    }
    public boolean onUserStatusChanged(int a0, long a1) {
        return false;
    }
    // Users joined or left (a0): the engine tells the meeting screen in front, whose user model posts ON_USER_EVENTS.
    public boolean onUserEvent(int a0, long a1, long a2, int a3) {
        com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel userModel = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider
                .getInstance().getViewModel(us.zoom.androidlib.app.ZMActivity.getFrontActivity(),
                        com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel.class.getName());
        return userModel != null && userModel.onUserEvents(instType, false, a0, new java.util.ArrayList<>());
    }
    public boolean onChatMessageReceived(boolean a0, java.lang.String a1, long a2, java.lang.String a3, long a4, java.lang.String a5, java.lang.String a6, long a7) {
        return false;
    }
}
