/*
 * Drives one thumbnail render view by forwarding calls to one of two sub-handlers: a
 * UserVideoRenderProxy for camera video and a ShareRenderProxy for shared content. Which one is
 * used depends on the method. pauseRendering, stopRender and setRenderList read the isShare field,
 * set by applyShareMode and initAndAttachRenderView; attachRenderView and bindToActivity read the
 * view's own isShareMode(); setUserId follows its parameter. detachRenderView and clearLiveData
 * always reach both sub-handlers. A view must be attached before bindToActivity, because binding
 * registers nothing without a render view.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.IThumbnailViewProxy;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderOperation;

public class ThumbnailViewProxy<T extends ZmBaseThumbnailRenderView> extends SingleRenderViewHandler<T>
        implements IThumbnailViewProxy, com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiHandler {
    /**
     * Returned by getLogTag, so every log line here uses this tag.
     */
    private static final String TAG = "ZmTumbnailViewProxy";
    /**
     * Starts false, so the methods that read this field use the video handler until a share view
     * is prepared.
     */
    private boolean isShare = false;

    /**
     * Both sub-handlers are created once with their own model names and are never reassigned,
     * which is why getUserVideoHandler is never null.
     */
    @NonNull
    private UserVideoRenderProxy userVideoHandler = new UserVideoRenderProxy(
            "ZmUserVideoViewHandlerZmTumbnailViewProxy");

    @NonNull
    private ShareRenderProxy userShareHandler = new ShareRenderProxy(
            "ZmUserShareViewHandlerZmTumbnailViewProxy");


    public ThumbnailViewProxy(@NonNull String modelName) {
        super(modelName);
    }

    /**
     * Refreshes the render unit of whichever sub-handler the isShare field selects.
     */
    @Override
    public void pauseRendering() {
        if (isShare) {
            userShareHandler.refreshRenderUnit();
        } else {
            userVideoHandler.refreshRenderUnit();
        }
    }

    public void applyShareMode(@NonNull T view, boolean isShareIn) {
        // A mode change rebuilds the view: it is released, initialized as a Thumbnail renderer,
        // told which content to show, and attached again. attachRenderView then routes it by the
        // view's isShareMode(). For example, with isShare false and isShareIn true, the view is
        // released, initialized, and isShare becomes true.
        if (isShareIn != isShare) {
            view.release();
            view.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
            isShare = isShareIn;
            view.setShowShare(isShare);
            attachRenderView(view);
        }
        // Runs even when the mode is unchanged, so a view that still needs initialization is
        // initialized without being released.
        if (view.needInit()) {
            view.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
        }
    }

    @Override
    public void detachRenderView() {
        boolean isShare = false;
        // The share mode is read before the base detach, and it is used only for the log line.
        if ((ZmBaseThumbnailRenderView) getRenderView() != null) {
            isShare = ((ZmBaseThumbnailRenderView) getRenderView()).isShareMode();
        }
        super.detachRenderView();
        ZMLog.d(getLogTag(), "dettachRenderView isShare=%b", isShare);

        // Both sub-handlers are detached whatever the mode, so switching modes leaves neither one
        // holding the view.
        userShareHandler.detachRenderView();
        userVideoHandler.detachRenderView();
    }

    @Override
    public void clearLiveData() {
        super.clearLiveData();

        userVideoHandler.clearLiveData();
        userShareHandler.clearLiveData();
    }

    @Override
    public void attachRenderView(@NonNull T t) {
        // The base handler takes the view first; then only the sub-handler matching the view's
        // share mode gets it.
        super.attachRenderView(t);
        ZMLog.d(getLogTag(), "attachRenderView isShare=%b", t.isShareMode());

        if (t.isShareMode()) {
            userShareHandler.attachRenderView(t);
        } else {
            userVideoHandler.attachRenderView(t);
        }
    }


    public void setRenderingExtensions(@NonNull T view, boolean isRunning) {
        // A view with no rendering unit is left alone. Otherwise the unit gets the negated flag,
        // so isRunning true calls startOrStopExtensions(false).
        IZmRenderUnit renderingUnit = view.getRenderingUnit();
        if (renderingUnit != null) {
            renderingUnit.startOrStopExtensions(!isRunning);
        }
    }

    private void registerToolbarListeners(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        HashMap<ZmConfLiveDataType, Observer> liveData = new HashMap<>();
        // Both toolbar visibility and fold changes only trigger a layout update with fixed
        // arguments; the Boolean value is checked for null and otherwise ignored.
        liveData.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY, (Observer<Boolean>) visible -> {
            if (visible == null) {
                ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                return;
            }

            ZmBaseThumbnailRenderView view = getRenderView();
            if (view != null) {
                view.updateLayout(false, 0.0F, 0.0F);
            }
        });

        liveData.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE, (Observer<Boolean>) isFolded -> {
            if (isFolded == null) {
                ZmExceptionDumpUtils.throwNullPointException("ON_TOOLBAR_VISIBILITY");
                return;
            }

            ZmBaseThumbnailRenderView view = getRenderView();
            if (view != null) {
                view.updateLayout(false, 0.0F, 0.0F);
            }
        });

        liveDataHolder.addConfLiveDataObservers(activity, source, liveData);
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity, @NonNull LifecycleOwner source) {
        ZmBaseThumbnailRenderView view = getRenderView();
        // With no render view, nothing is registered, not even the toolbar observers.
        if (view == null) {
            ZmExceptionDumpUtils.throwNullPointException("startListener");
            return;
        }
        // Only the sub-handler matching the view's mode at bind time gets observers; a later mode
        // change does not rebind the other one here.
        if (view.isShareMode()) {
            userShareHandler.bindToActivity(activity, source);
        } else {
            userVideoHandler.bindToActivity(activity, source);
        }

        registerToolbarListeners(activity, source);
    }

    @Override
    public void setUserId(int userId, long id, boolean isShareIn) {
        ZMLog.d(getLogTag(), "setUserId isShare=%b", isShareIn);
        // Routes by the isShareIn parameter, not by the isShare field, and wraps the ids in a new
        // CmdMessage.
        if (isShareIn) {
            userShareHandler.switchSubscribedUser(new CmdMessage(userId, id));
        } else {
            userVideoHandler.switchSubscribedUser(new CmdMessage(userId, id));
        }
    }

    @Override
    public void stopRender(boolean stopRender) {
        ZMLog.d(getLogTag(), "stopRender isShare=%b", isShare);
        if (isShare) {
            userShareHandler.stopSubscribing(stopRender);
        } else {
            userVideoHandler.stopSubscribing(stopRender);
        }
    }

    @Override
    public void setRenderList(@NonNull List<RenderOperation> renderList) {
        if (isShare) {
            userShareHandler.applyRenderOperations(renderList);
        } else {
            userVideoHandler.applyRenderOperations(renderList);
        }
    }

    public void initAndAttachRenderView(@NonNull T view, boolean isShareIn) {
        ZMLog.d(getLogTag(), "initAndattachRenderView isShare=%b", isShareIn);
        // Unlike applyShareMode, the view is initialized without being released first, and the
        // flag is set unconditionally.
        view.init(VideoBoxApplication.getNonNullInstance(), VideoRenderer.Type.Thumbnail, true, true);
        isShare = isShareIn;
        view.setShowShare(isShare);
        attachRenderView(view);
    }

    @Override
    public void restartRendering() {
        // The cast requires the attached view to be a ZmThumbnailRenderView. Rendering restarts
        // for the same instance type and user id the view already holds.
        ZmThumbnailRenderView view = (ZmThumbnailRenderView) getRenderView();
        if (view != null) {
            view.stopRunning();
            view.startRunning(view.getConfInstType(), view.getUserId());
        }
    }

    @NonNull
    @Override
    public String getLogTag() {
        return TAG;
    }

    @NonNull
    public UserVideoRenderProxy getUserVideoHandler() {
        return userVideoHandler;
    }

    // The thumbnail fragment drives the proxy with these.
    public void prepareRenderView(@NonNull T view, boolean isShareIn) {
        // prepareRenderView and bindRenderView do the same thing: both run the full
        // init-and-attach path.
        initAndAttachRenderView(view, isShareIn);
    }

    public void bindRenderView(@NonNull T view, boolean isShareIn) {
        initAndAttachRenderView(view, isShareIn);
    }

    public void stopRunning(boolean stopRender) {
        stopRender(stopRender);
    }

    public void clear() {
        // Subscribing stops before the view is detached from the base handler and both
        // sub-handlers.
        stopRender(true);
        detachRenderView();
    }

    // Picture-in-picture shows the thumbnail without its extensions.
    public void onPipModeChanged(@NonNull T view, boolean inPipMode) {
        // Entering picture-in-picture calls setRenderingExtensions(view, false), which ends in
        // startOrStopExtensions(true); leaving it passes the opposite values.
        setInPipMode(inPipMode);
        setRenderingExtensions(view, !inPipMode);
    }

    @Override
    public void handleOperations(@NonNull List<RenderOperation> operations) {
        // RenderUiHandler entry points map onto setRenderList and restartRendering, so they follow
        // the same isShare field routing and cast rule.
        setRenderList(operations);
    }

    @Override
    public void refresh() {
        restartRendering();
    }
}
