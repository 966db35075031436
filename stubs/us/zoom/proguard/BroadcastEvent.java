// Stand-in for the native meeting engine type BroadcastEvent: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class BroadcastEvent {
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.common.StringParam a1) {
    }
    public BroadcastEvent(int a0, java.lang.Object a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.conf.BoStatusParam a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.conf.CallOutRoomParam a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.pt.CallRoomEvent a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.pt.PtLoginResultEventParam a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.common.LongParam a1) {
    }
    public BroadcastEvent(int a0, com.belrozo.videobox.broadcast.model.common.PtAppEventParam a1) {
    }
    public BroadcastEvent() {
    }
}
