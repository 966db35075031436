// Stand-in for the obfuscated ZmConfUICmd: a UI command of the conference (its type, conference instance and data).
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

public class ZmConfUICmd<T0> {
    private final CmdInfo cmdInfo;
    private final java.lang.Object data;

    public ZmConfUICmd(CmdInfo cmdInfo, java.lang.Object data) {
        this.cmdInfo = cmdInfo;
        this.data = data;
    }
    public CmdInfo getCmdInfo() {
        return cmdInfo;
    }
    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }

    public static class CmdInfo {
        private final ZmConfUICmdType cmdType;
        private final int instType;

        public CmdInfo(ZmConfUICmdType cmdType, int instType) {
            this.cmdType = cmdType;
            this.instType = instType;
        }
        public ZmConfUICmdType getCmdType() {
            return cmdType;
        }
        public ZmConfUICmdType getType() {
            return cmdType;
        }
        public int getInstType() {
            return instType;
        }
    }
}
