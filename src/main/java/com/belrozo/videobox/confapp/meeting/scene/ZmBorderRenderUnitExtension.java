package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The border of the host unit, redrawn when the active speaker changes.
 */
public class ZmBorderRenderUnitExtension extends ZmSimpleRenderUnitExtension {
    private static final int LAYER_BORDER = 2;

    public ZmBorderRenderUnitExtension() {
        super(LAYER_BORDER);
    }

    @Override
    public void onActiveVideoChanged() {
        checkUpdateExtension();
    }
}
