// Stand-in for the meeting SDK entry point: initialisation state and the meeting services, in memory.
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.videobox.VideoBoxApplication;

public class ZoomSDK {
    // Error codes reported to ZoomSDKInitializeListener.
    public static final int ZOOM_ERROR_SUCCESS = 0;
    public static final int ZOOM_ERROR_INVALID_ARGUMENTS = 1;
    public static final int ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET = 2;

    private static ZoomSDK instance;
    private final MeetingService meetingService = new MeetingService();
    private final InMeetingService inMeetingService = new InMeetingService();
    private boolean initialized;

    public static synchronized ZoomSDK getInstance() {
        if (instance == null) {
            instance = new ZoomSDK();
        }
        return instance;
    }

    // The result reaches the listener on the main thread after this returns, as with the real SDK.
    public void initialize(Context context, ZoomSDKInitializeListener listener, ZoomSDKInitParams params) {
        final int error;
        if (context == null || params == null || TextUtils.isEmpty(params.domain)) {
            error = ZOOM_ERROR_INVALID_ARGUMENTS;
        } else if (TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.appSecret)) {
            error = ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET;
        } else {
            error = ZOOM_ERROR_SUCCESS;
        }
        initialized = error == ZOOM_ERROR_SUCCESS;
        if (initialized) {
            VideoBoxApplication.initialize(context, false, 0);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onZoomSDKInitializeResult(error, error));
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    // Null until the SDK is initialised.
    public MeetingService getMeetingService() {
        return initialized ? meetingService : null;
    }

    public InMeetingService getInMeetingService() {
        return initialized ? inMeetingService : null;
    }
}
