/*
 * Declares a conference UI session that adds no behavior of its own. It passes its dispatcher and
 * host straight to ConfUISession and identifies itself with a fixed name and the Video_Effects
 * session type.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.context.ConfUISession;
import com.belrozo.videobox.conference.context.ZmUISessionType;

import us.zoom.proguard.ConfSessionHost;
import us.zoom.proguard.UICommandDispatcher;

public class VideoEffectsSession extends ConfUISession {
    private static final String SESSION_NAME = "ZmVideoEffectsSession";

    public VideoEffectsSession(@Nullable UICommandDispatcher uiCmdDispatcher,
                               @Nullable ConfSessionHost sessionHost) {
        super(uiCmdDispatcher, sessionHost);
    }

    @Override
    @NonNull
    public String getSessionName() {
        return SESSION_NAME;
    }

    @Override
    @NonNull
    public ZmUISessionType getSessionType() {
        return ZmUISessionType.Video_Effects;
    }
}
