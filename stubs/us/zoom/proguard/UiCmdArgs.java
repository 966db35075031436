// Stand-in for the native meeting engine type UiCmdArgs: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class UiCmdArgs {
    public UiCmdArgs(int a0, com.belrozo.videobox.conference.model.message.ZmConfUICmdType a1) {
    }
    public UiCmdArgs() {
    }
}
