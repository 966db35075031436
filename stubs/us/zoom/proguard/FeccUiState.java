// Stand-in for the native meeting engine type FeccUiState: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class FeccUiState {
    public boolean isPanelVisible() {
        return false;
    }
    public boolean isControlsVisible() {
        return false;
    }
    public void setVisible(boolean a0) {
    }
}
