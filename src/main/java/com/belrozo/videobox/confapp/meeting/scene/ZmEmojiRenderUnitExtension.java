package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The layer of the host unit where reaction emojis are drawn.
 */
public class ZmEmojiRenderUnitExtension extends ZmSimpleRenderUnitExtension {
    private static final int LAYER_REACTION = 14;

    public ZmEmojiRenderUnitExtension() {
        super(LAYER_REACTION);
    }

    @Override
    public void onSkintoneChanged(@androidx.annotation.NonNull us.zoom.proguard.CmdMessage cmd) {
        checkUpdateExtension();
    }
}
