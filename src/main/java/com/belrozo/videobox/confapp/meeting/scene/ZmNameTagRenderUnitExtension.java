/*
 * A unit extension on layer 16 that asks for an update on every name-tag change, with no
 * filtering.
 */
package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The webinar name tag of the host unit.
 */
public class ZmNameTagRenderUnitExtension extends ZmSimpleRenderUnitExtension {
    private static final int LAYER_NAME_TAG = 16;

    public ZmNameTagRenderUnitExtension() {
        super(LAYER_NAME_TAG);
    }

    @Override
    public void onNameTagChanged(@androidx.annotation.NonNull us.zoom.proguard.CmdMessage cmd) {
        checkUpdateExtension();
    }
}
