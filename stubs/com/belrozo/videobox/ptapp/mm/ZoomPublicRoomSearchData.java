// Stand-in for the native meeting engine type ZoomPublicRoomSearchData: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class ZoomPublicRoomSearchData {
    public boolean joinRoom(java.lang.String a0) {
        return false;
    }
    public int getRoomCount() {
        return 0;
    }
    public com.belrozo.videobox.view.mm.MMZoomXMPPRoom getZoomXMPPRoomAt(int a0) {
        return null;
    }
}
