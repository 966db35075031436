/*
 * Shows, hides, resizes and rebuilds the activity's thumbnail render view in answer to three
 * conference UI commands, which are registered with the session host in onActivityCreate and
 * removed in onActivityDestroy. onActivityStart finds the view and wires its clicks to the current
 * scene. A run command stores its scene as the renderer, initializes the view for the requested
 * type (recreating it when the type changes) and starts it for a conference instance and user.
 * Stop halts and hides the view, and update sizes it to the scene.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.p_2;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ConfUISession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.ConfLogUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.ActiveVideoScene;
import com.belrozo.videobox.view.video.BaseVideoScene;
import com.belrozo.videobox.view.video.NormalVideoScene;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.proguard.ConfUiUtil;
import us.zoom.proguard.ThumbnailRunData;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UISessionContext;
import us.zoom.proguard.UISessionHost;
import us.zoom.videomeetings.R;

/**
 * Runs, updates and stops the main thumbnail render view on UI commands.
 */
public class ZmMainThumbnailSession extends ConfUISession {
    private static final String TAG = "ZmMainThumbnailSession";

    /**
     * Shared by every instance; onActivityCreate and onActivityDestroy pass this same set, so the
     * host adds and removes identical commands.
     */
    private static final HashSet<ZmConfUICmdType> UI_CMDS = new HashSet<>();

    static {
        UI_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
        UI_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
        UI_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
    }

    @Nullable
    private ThumbnailRenderView thumbnailView;
    /**
     * False until initRenderer succeeds and again after releaseThumbnail; runThumbnail checks it
     * to decide whether to initialize.
     */
    private boolean rendererInitialized;
    /**
     * The type the view was last initialized for, or None after release; runThumbnail compares it
     * with the requested type.
     */
    @NonNull
    private Type renderType = Type.None;
    /**
     * Scene from the most recent accepted run command; the click listener, updateThumbnail and
     * initRenderer all read it.
     */
    @Nullable
    private BaseVideoScene renderer;

    public ZmMainThumbnailSession(@Nullable UISessionHost conf,
            @Nullable UISessionContext sessionContext) {
        super(conf, sessionContext);
    }

    @Override
    @NonNull
    public String getTag() {
        return TAG;
    }

    @Override
    @NonNull
    public ZmUISessionType getSessionType() {
        return ZmUISessionType.Main_Thumbnail;
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity activity) {
        super.onActivityDestroy(activity);
        if (sessionHost != null) {
            sessionHost.removeConfUICommands(this, UI_CMDS);
        }
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onActivityCreate(activity, groupSessionType);
        if (sessionHost != null) {
            sessionHost.addConfUICommands(this, UI_CMDS);
        }
    }

    @Override
    public void onActivityStart(@NonNull ZMActivity activity) {
        super.onActivityStart(activity);

        // The view is looked up only once per session, so the listener is attached once even when
        // the activity starts again.
        if (thumbnailView == null) {
            thumbnailView = activity.findViewById(R.id.thumbnailRenderView);
            thumbnailView.setEventListener(new ZmBaseThumbnailRenderView.ThumbnailEventListener() {
                @Override
                public void onClick() {
                    // The listener reads renderer at click time, so clicks follow whichever scene
                    // the latest run stored; other scene types and a null renderer ignore the
                    // click.
                    if (renderer instanceof ActiveVideoScene) {
                        ((ActiveVideoScene) renderer).onThumbnailClick();
                    } else if (renderer instanceof NormalVideoScene) {
                        // NormalVideoScene clicks are dropped while isInGR2 is true;
                        // ActiveVideoScene clicks are not checked.
                        if (!ConfInstMgr.getInstance().isInGR2()) {
                            ((NormalVideoScene) renderer).handleThumbnailClick();
                        }
                    }
                }
            });
        }
    }

    @Override
    public <T> boolean onConfUICommand(@NonNull UICommand<T> cmd) {
        ZmConfUICmdType cmdType = cmd.getKey().getType();
        switch (cmdType) {
            case MAIN_THUMBNAIL_RUN: {
                ThumbnailRunData data = (ThumbnailRunData) cmd.getData();
                runThumbnail(data);
                return true;
            }
            case MAIN_THUMBNAIL_STOP:
                stopThumbnail();
                return true;
            case MAIN_THUMBNAIL_UPDATE:
                updateThumbnail();
                return true;
            default: break;
        }
        // Commands outside the three thumbnail types return false; the three always return true,
        // even when their action does nothing.
        return false;
    }

    /**
     * None is the state before any initialization and after releaseThumbnail; Share makes
     * initRenderer turn on the view's share display.
     */
    public enum Type {
        None,
        Video,
        Share
    }

    private void stopThumbnail() {
        ZMLog.d(TAG, "stop() called");
        if (thumbnailView == null) {
            return;
        }
        // Only stops and hides; the view stays initialized, so a later run can restart it without
        // initRenderer.
        thumbnailView.stopRunning();
        thumbnailView.setVisibility(View.INVISIBLE);
    }

    public void updateThumbnail() {
        ZMLog.d(TAG, "update() called");
        // A null renderer also counts as not a NormalVideoScene, so while GRMgr reports GR the
        // view is hidden for any other renderer.
        if (!(renderer instanceof NormalVideoScene)
                && GRMgr.getInstance().isInGR()) {
            stopThumbnail();
            return;
        }
        if (thumbnailView != null && renderer != null) {
            thumbnailView.updateLayout(false, renderer.getSceneWidth(), renderer.getSceneHeight());
        }
    }

    private void releaseThumbnail() {
        ZMLog.d(TAG, "release() called");
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.release();
        rendererInitialized = false;
        renderType = Type.None;
    }

    private void runThumbnail(@Nullable ThumbnailRunData data) {
        ZMLog.d(TAG, "run() called with: data = [" + data + "]");
        if (data == null) {
            return;
        }
        BaseVideoScene currentRenderer = data.getScene();
        Type type = data.getType();
        int confInstType = data.getConfInstType();
        long shareSessionId = data.getUserId();
        //only NormalVideoScene uses the thumbnail while p_2.c() is true
        if (p_2.c() && !(currentRenderer instanceof NormalVideoScene)) {
            // Returning before the renderer assignment keeps the previous scene as current.
            return;
        }
        //running the thumbnail is not expected while immersive mode is enabled
        if (ImmersiveStatusMgr.getInstance().isImmersiveEnabled()) {
            ZMLog.d(TAG, "Run thumbnail when immersive mode is enabled");
            ConfLogUtil.reportIllegalState("ZmMainThumbnailSession.run()");
        }

        //set current renderer
        this.renderer = currentRenderer;

        // If initRenderer bails out because the view, the scene or the activity is missing, this
        // flag stays false and the next run tries again.
        if (!rendererInitialized) {
            initRenderer(type);
        }
        //强制切换类型时，重新创建thumbnail
        if (renderType != type) {
            // Example: a view initialized as Video that receives a Share run is released, reset to
            // None, and initialized again with share display on.
            releaseThumbnail();
            initRenderer(type);
        }
        if (thumbnailView == null) {
            return;
        }
        //keep the thumbnail hidden for NormalVideoScene in focus mode
        if (ConfUiUtil.isInFocusMode()
                && renderer != null
                && ((renderer instanceof NormalVideoScene))) {
            // The view keeps its current visibility; it is neither shown nor stopped here.
            return;
        }

        thumbnailView.setVisibility(View.VISIBLE);

        // When the conference instance type and user differ from what the view runs, it is stopped
        // first; for the same user, startRunning is called on the running view directly.
        if (!MeetingUtil.isSameUser(confInstType, shareSessionId,
                thumbnailView.getConfInstType(), thumbnailView.getUserId())) {
            thumbnailView.stopRunning();
        }
        thumbnailView.startRunning(confInstType, shareSessionId);
    }

    private void initRenderer(@NonNull Type type) {
        ZMLog.d(TAG, "init() called with: type = [" + type + "]");
        // Returning leaves renderType and rendererInitialized unchanged, so the caller's checks
        // repeat on the next run.
        if (renderer == null || thumbnailView == null ||
                super.currentActivity == null) {
            return;
        }
        renderType = type;
        thumbnailView.setShowShare(type == Type.Share);
        thumbnailView.init(super.currentActivity, VideoRenderer.Type.Thumbnail, true, true);
        rendererInitialized = true;
    }
}
