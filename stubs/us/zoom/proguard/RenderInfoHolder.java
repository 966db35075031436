// Stand-in for the meeting engine type RenderInfoHolder: a share view's render handle, and a reset of its rendering.
package us.zoom.proguard;

public interface RenderInfoHolder {
    long getRenderInfo();

    void resetRender();
}
