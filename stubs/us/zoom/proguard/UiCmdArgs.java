// Stand-in for the native meeting engine type UiCmdArgs: the conference instance and command type of a UI command.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class UiCmdArgs {
    private int instType;
    private ZmConfUICmdType type;

    public UiCmdArgs(int a0, java.lang.Object a1) {
        instType = a0;
        if (a1 instanceof ZmConfUICmdType) type = (ZmConfUICmdType) a1;
    }
    public UiCmdArgs() {
    }
    public int getInstType() {
        return instType;
    }
    public ZmConfUICmdType getType() {
        return type;
    }
    public ZmConfUICmdType getCmdType() {
        return type;
    }
}
