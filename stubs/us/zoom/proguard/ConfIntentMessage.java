// Stand-in for the native meeting engine type ConfIntentMessage: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfIntentMessage {
    public ConfIntentMessage(int a0, java.lang.String a1, java.lang.Object a2) {
    }
    public ConfIntentMessage() {
    }
    public void launch(java.lang.Object a0) {
    }
}
