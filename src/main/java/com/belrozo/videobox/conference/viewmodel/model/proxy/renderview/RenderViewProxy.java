/*
 * Restarts an attached render view whenever meeting video changes. getEventListener hands out one
 * listener, and every video, session and refresh callback on it calls restartRendering. Conference
 * stop calls stopRunning(true) instead. The view is taken from RenderViewHandler at event time, so
 * events that arrive with no view attached do nothing.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.RenderViewHandler;

import us.zoom.proguard.ZmRenderViewEventListener;
import us.zoom.proguard.ZmUserEventData;
import us.zoom.proguard.ZmUsersEventData;

/**
 * Proxy of a render view that follows the meeting's video events itself: the view hands them over
 * through getEventListener, and the proxy restarts the view's rendering when its video changes.
 */
public class RenderViewProxy<V extends ZmAbsRenderView> extends RenderViewHandler<V> {
    /**
     * Created once per proxy, so getEventListener returns the same instance on every call.
     */
    private final ZmRenderViewEventListener eventListener = new ZmRenderViewEventListener() {
        @Override
        public void onUsersVideoOn(ZmUsersEventData info) {
            restartRendering();
        }
        @Override
        public void onUsersVideoOff(ZmUsersEventData info) {
            restartRendering();
        }
        @Override
        public void onActiveVideoChanged(ZmUserEventData info) {
            restartRendering();
        }
        @Override
        public void onSessionStarted() {
            restartRendering();
        }
        @Override
        public void onReturnToMainSession() {
            restartRendering();
        }
        @Override
        public void onVideoRefresh() {
            restartRendering();
        }
        @Override
        public void onVideoReset() {
            restartRendering();
        }
        @Override
        public void onConfStopped() {
            // Read when the event arrives, so it acts on whichever view is attached at that
            // moment.
            V view = getRenderView();
            if (view != null) {
                view.stopRunning(true);
            }
        }
    };

    public RenderViewProxy(@NonNull String tag) {
        super(tag);
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
    }

    @NonNull
    public ZmRenderViewEventListener getEventListener() {
        return eventListener;
    }

    // Runs the view again for the same conference instance and user, if it shows one.
    private void restartRendering() {
        V view = getRenderView();
        // Null and views of other types are skipped; only single-user subscribing views carry a
        // user to restart.
        if (view instanceof ZmSingleUserSubscribingView) {
            ZmSingleUserSubscribingView userView = (ZmSingleUserSubscribingView) view;
            long userId = userView.getUserId();
            // A user id of 0 skips the restart, so a view without a user is not started.
            if (userId != 0) {
                // Stop first, then start with the view's own conference instance type and user, so
                // the target stays the same and only the running state is reset.
                userView.stopRunning();
                userView.startRunning(userView.getConfInstType(), userId);
            }
        }
    }
}
