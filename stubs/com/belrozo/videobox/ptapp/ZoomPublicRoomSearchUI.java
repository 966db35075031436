// Stand-in for the native meeting engine type ZoomPublicRoomSearchUI: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class ZoomPublicRoomSearchUI {
    public static com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomPublicRoomSearchUI();
        }
        return sInstance;
    }
    public void removeListener(com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener a0) {
    }
    public void addListener(com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener a0) {
    }
    private static ZoomPublicRoomSearchUI sInstance;
    public static class SimpleZoomPublicRoomSearchUIListener {
        public void onForbidJoinRoom(java.lang.String a0, int a1) {
        }
        public void onJoinRoom(java.lang.String a0, int a1) {
        }
    }
}
