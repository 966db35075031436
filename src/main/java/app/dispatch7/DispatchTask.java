/*
 * Runs one of three actions on target and payload, chosen by kind. Kind 0 passes a PlayerMessage
 * to an ExoPlayerImplInternal. Kind 1 reports a codec Exception to a video event dispatcher's
 * listener. Any other value asks a CpuGaugeCollector for a reading at a Timer. target and payload
 * must have the types the chosen branch casts to, or run throws ClassCastException.
 */
package app.dispatch7;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerImplInternal;
import com.google.android.exoplayer2.PlayerMessage;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.CpuMetricReading;

/**
 * Runnable whose action on target and payload is chosen by kind.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchTask(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> {
                ExoPlayerImplInternal obj = (ExoPlayerImplInternal) target;
                PlayerMessage msg = (PlayerMessage) payload;
                try {
                    obj.b(msg);
                } catch (ExoPlaybackException e) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 1 -> {
                VideoRendererEventListener.EventDispatcher obj = (VideoRendererEventListener.EventDispatcher) target;
                Exception e = (Exception) payload;
                Util.castNonNull(obj.b).onVideoCodecError(e);
            }
            default -> {
                CpuGaugeCollector obj = (CpuGaugeCollector) target;
                Timer t = (Timer) payload;
                CpuMetricReading reading = obj.b(t);
                // A null reading is skipped, so cpuMetricReadings only gains non-null entries.
                if (reading != null) {
                    obj.cpuMetricReadings.add(reading);
                }
            }
        }
    }
}
