package us.zoom.internal;

public class RendererUnitImpl {
    public RendererUnitImpl(boolean a0, long a1, com.belrozo.videobox.confapp.RendererUnitInfo a2) {
    }
    public RendererUnitImpl() {
    }
}
