package us.zoom.bridge.template;

public class ZmBridgeMessage<T0> {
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
