package us.zoom.bridge.template;

public class ZmBridgeMessage<T0> {
    public ZmBridgeMessage(java.lang.Object a0, java.lang.Object a1, us.zoom.proguard.ZmBOBroadcastMessage a2) {
    }
    public ZmBridgeMessage(java.lang.Object a0, java.lang.Object a1, java.lang.String a2) {
    }
    public ZmBridgeMessage(java.lang.Object a0, java.lang.Object a1, int a2) {
    }
    public ZmBridgeMessage(java.lang.Object a0, java.lang.Object a1, boolean a2) {
    }
    public ZmBridgeMessage(java.lang.Object a0, java.lang.Object a1, java.lang.Object a2) {
    }
    public ZmBridgeMessage() {
    }
    public boolean getModuleId() {
        return false;
    }
    public int getCmd() {
        return 0;
    }
    public java.lang.Object getData() {
        return null;
    }
}
