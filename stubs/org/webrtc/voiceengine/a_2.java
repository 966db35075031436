// Stand-in for the meeting module's bundled WebRTC voice engine (org.webrtc.voiceengine), not served by any registry: the audio stream the voice engine plays on.
package org.webrtc.voiceengine;

import android.media.AudioManager;

public final class a_2
{
    private static volatile int streamType = AudioManager.STREAM_VOICE_CALL;

    private a_2() {}

    public static int a()
    {
        return streamType;
    }

    public static void a(int type)
    {
        streamType = type;
    }
}
