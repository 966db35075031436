/*
 * Subclasses an abstract renderer-unit class; both constructors have empty bodies.
 */
package us.zoom.internal;

public class RendererUnitImpl extends com.belrozo.videobox.sdk.AbsRendererUnit {
    public RendererUnitImpl(boolean a0, long a1, com.belrozo.videobox.confapp.RendererUnitInfo a2) {
    }
    public RendererUnitImpl() {
    }
}
