// Stand-in for the obfuscated RefreshableRenderView: a render view that can redraw its content on request.
package us.zoom.proguard;

public interface RefreshableRenderView {
    void refresh();
}
