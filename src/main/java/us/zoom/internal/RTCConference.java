package us.zoom.internal;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;


/**
 * The SDK's view of the running conference; its video helper binds external video sources and
 * pre-processors to the engine.
 */
public class RTCConference {
    public static us.zoom.internal.RTCConference getInstance() {
        if (sInstance == null) {
            sInstance = new RTCConference();
        }
        return sInstance;
    }

    public VideoHelper getVideoHelper() {
        return videoHelper;
    }

    private static RTCConference sInstance;
    private final VideoHelper videoHelper = new VideoHelper();

    /**
     * Keeps which receive handles are bound; calls return 0 on success like the engine.
     */
    public static class VideoHelper {
        private final Set<Long> preProcessors = new HashSet<>();
        private long externalVideoSource;
        private long framesSent;

        public synchronized int setExternalVideoSource(long recevHandle) {
            externalVideoSource = recevHandle;
            return 0;
        }

        public synchronized int removeVideoSource(long recevHandle) {
            if (externalVideoSource == recevHandle) {
                externalVideoSource = 0;
            }
            return 0;
        }

        public synchronized int startPreProcessor(long recevHandle) {
            preProcessors.add(recevHandle);
            return 0;
        }

        public synchronized int stopPreProcessor(long recevHandle) {
            return preProcessors.remove(recevHandle) ? 0 : 1;
        }

        /** Counts the frames an external source sends; the engine would encode them. */
        public synchronized int sendVideoFrame(long sessionHandle, ByteBuffer frame, int width, int height, int dataLength, int frameType) {
            if (externalVideoSource == 0 || frame == null) {
                return 1;
            }
            framesSent++;
            return 0;
        }

        public synchronized long getFramesSent() {
            return framesSent;
        }
    }
}
