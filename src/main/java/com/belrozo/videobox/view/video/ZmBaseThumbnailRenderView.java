package com.belrozo.videobox.view.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;

import us.zoom.proguard.ZmUserEventData;
import us.zoom.proguard.ZmUsersEventData;

/**
 * The small floating video of the meeting (a user's video or, in share mode, the shared
 * content). Subclasses react to the meeting's video events; these hooks do nothing here.
 */
public class ZmBaseThumbnailRenderView extends ZmSingleUserSubscribingView {
    /** While set, video events are not passed on to the render view proxy. */
    public boolean skipRenderEvents;
    private boolean mShowShare;
    private int mShareDataWidth;
    private int mShareDataHeight;
    @Nullable
    private ThumbnailEventListener mEventListener;

    public ZmBaseThumbnailRenderView(@NonNull Context context) {
        super(context);
    }

    public ZmBaseThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmBaseThumbnailRenderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @NonNull
    public String getTAG() {
        return "ZmBaseThumbnailRenderView";
    }

    public int getTopBarVisibleHeight() {
        return 0;
    }

    public int getToolbarVisibleHeight() {
        return 0;
    }

    public void setShowShare(boolean showShare) {
        mShowShare = showShare;
    }

    public boolean isShareMode() {
        return mShowShare;
    }

    /** The size of the shared content, in share mode; the engine reports it as a packed long. */
    public void updateShareDataSize(int confInstType, long size) {
        mShareDataWidth = (int) (size >> 32);
        mShareDataHeight = (int) size;
    }

    public int getShareDataWidth() {
        return mShareDataWidth;
    }

    public int getShareDataHeight() {
        return mShareDataHeight;
    }

    /** Places the thumbnail at x, y (relative to its parent) when it floats. */
    public void updateLayout(boolean floating, float x, float y) {
        if (floating) {
            setX(x);
            setY(y);
        }
    }

    public void setEventListener(@Nullable ThumbnailEventListener listener) {
        mEventListener = listener;
    }

    @Nullable
    public ThumbnailEventListener getEventListener() {
        return mEventListener;
    }

    public void onUsersVideoOn(@NonNull ZmUsersEventData info) {
    }

    public void onUsersVideoOff(@NonNull ZmUsersEventData info) {
    }

    public void onUsersTalking(@NonNull ZmUsersEventData info) {
    }

    public void onUsersStopTalking(@NonNull ZmUsersEventData info) {
    }

    public void onUsersVideoMuted(@NonNull ZmUsersEventData info) {
    }

    public void onActiveVideoChanged(@NonNull ZmUserEventData info) {
    }

    public void onUserStatusUpdated(@NonNull ZmUserEventData info) {
    }

    public void onUserInfoChanged(@NonNull ZmUserEventData info) {
    }

    public void onSwitchCamera(boolean isBeforeSwitch) {
    }

    public void onSessionStarted() {
    }

    public void onConfStopped() {
    }

    public void onReturnToMainSession() {
    }

    public void onVideoRefresh() {
    }

    public void onVideoReset() {
    }

    public void onPTCommonEvent() {
    }

    public void onSpotlightStatusChanged() {
    }

    public void onVideoFocusModeWhitelistChanged() {
    }

    public interface ThumbnailEventListener {
        void onClick();
    }

    public interface OnThumbnailClickListener {
        void onClick();
    }
}
