// Stand-in for the native meeting engine type SceneState: the members the module calls, the scene flags, in memory.
package us.zoom.proguard;

public class SceneState extends SceneStateInfo {
    public boolean isGalleryView() {
        return false;
    }
    public boolean isSwitchSceneEnabled() {
        return false;
    }
    public boolean isIconAllowed() {
        return false;
    }
    public boolean isAllowed(boolean a0) {
        return false;
    }
    private final Flag shareState = new Flag();
    private final Flag rcState = new Flag();
    public Flag getShareState() {
        return shareState;
    }
    public Flag getRcState() {
        return rcState;
    }
    // Whether a feature of the scene (share, remote control) is on and in use.
    public static class Flag {
        private boolean enabled;
        private boolean active;
        public boolean isEnabled() {
            return enabled;
        }
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        public boolean isActive() {
            return active;
        }
        public void setActive(boolean active) {
            this.active = active;
        }
    }
    public boolean isInPresentScene() {
        return false;
    }
    public boolean isInShareScene(boolean a0) {
        return false;
    }
}
