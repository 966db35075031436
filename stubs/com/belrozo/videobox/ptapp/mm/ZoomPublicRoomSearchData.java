// Stand-in for the native meeting engine type ZoomPublicRoomSearchData: plain Java, state kept in memory.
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
