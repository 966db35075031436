/*
 * Chooses which of name, audio, network and recording the label row shows. Name, audio and network
 * changes trigger a redraw only when that part is shown, and the no-argument form shows name and
 * audio only.
 */
package com.belrozo.videobox.confapp.meeting.scene;

/**
 * The label row of the host unit: which of name, audio state, network state and
 * recording state it shows.
 */
public class ZmLabelRenderUnitExtension extends ZmSimpleRenderUnitExtension {
    private static final int LAYER_LABEL = 1;
    public final boolean showName;
    public final boolean showAudio;
    public final boolean showNetwork;
    public final boolean showRecording;

    public ZmLabelRenderUnitExtension(boolean showName, boolean showAudio, boolean showNetwork, boolean showRecording) {
        super(LAYER_LABEL);
        this.showName = showName;
        this.showAudio = showAudio;
        this.showNetwork = showNetwork;
        this.showRecording = showRecording;
    }

    public ZmLabelRenderUnitExtension() {
        this(true, true, false, false);
    }

    @Override
    public void onNameChanged(@androidx.annotation.NonNull us.zoom.proguard.CmdMessage cmd) {
        // A change to a hidden part cannot alter the row, so the update is skipped.
        if (showName) {
            checkUpdateExtension();
        }
    }

    @Override
    public void onAudioStatusChanged() {
        if (showAudio) {
            checkUpdateExtension();
        }
    }

    @Override
    public void onNetworkStatusChanged() {
        if (showNetwork) {
            checkUpdateExtension();
        }
    }
}
