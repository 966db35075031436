// Stand-in for the meeting module's bundled WebRTC voice engine (org.webrtc.voiceengine), not served by any registry: Bluetooth SCO support switches.
package org.webrtc.voiceengine;

public final class VoiceEngineCompat
{
    private static volatile boolean bluetoothScoBlacklisted;

    private VoiceEngineCompat() {}

    public static void blacklistBluetoothSco(boolean blacklist)
    {
        bluetoothScoBlacklisted = blacklist;
    }

    // SCO is supported unless it was blacklisted for this device.
    public static boolean isBluetoothScoSupported()
    {
        return !bluetoothScoBlacklisted;
    }

    // No device list of hardware echo cancellers is bundled: the software one is used.
    public static boolean isChipAECSupported(android.content.Context context)
    {
        return false;
    }

    public static boolean isTablet(android.content.Context context)
    {
        return (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
