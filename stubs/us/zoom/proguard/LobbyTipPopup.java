// Stand-in for the native meeting engine type LobbyTipPopup: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class LobbyTipPopup {
    public LobbyTipPopup(java.lang.Object a0, int a1) {
    }
    public LobbyTipPopup() {
    }
    public void setTip(java.lang.String a0) {
    }
    public void show(android.view.View a0) {
    }
    public void dismiss() {
    }
}
