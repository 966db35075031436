// Stand-in for the native meeting engine type FeccUiState: plain Java, state kept in memory.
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
