/*
 * Keeps an outer SingleRenderViewHandler and an inner ShareRenderProxy on the same view. Attach,
 * detach and clearLiveData run here first and then on the inner proxy. bindToActivity and every
 * rendering call go only to the inner proxy. getRenderInfo reads the view attached to the outer
 * handler.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareRenderProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ProxyUiCallback;

import java.util.List;

import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderInfoHolder;
import us.zoom.proguard.RenderOperation;

/**
 * Proxy for the share view of the share screen; like ActiveVideoViewProxy for the video, it forwards to
 * an inner ShareRenderProxy that follows the shared user.
 */
public class ShareRenderViewProxy<T extends ZmSingleUserSubscribingView> extends SingleRenderViewHandler<T>
        implements ProxyUiCallback, RenderInfoHolder {
    @NonNull
    private final ShareRenderProxy<T> handler;

    public ShareRenderViewProxy(@NonNull String tag) {
        super(tag);
        // Example: tag "Main" gives the inner tag "ZmShareRenderProxyMain", so the two handlers
        // carry different tags.
        this.handler = new ShareRenderProxy<>("ZmShareRenderProxy" + tag);
    }

    @Override
    public void attachRenderView(@NonNull T view) {
        super.attachRenderView(view);
        // Outer first, then inner; detachRenderView keeps the same order.
        this.handler.attachRenderView(view);
    }

    @Override
    public void detachRenderView() {
        super.detachRenderView();
        this.handler.detachRenderView();
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        // super is not called, so only the inner proxy binds to the activity and lifecycle owner.
        this.handler.bindToActivity(activity, owner);
    }

    @Override
    public void clearLiveData() {
        super.clearLiveData();
        this.handler.clearLiveData();
    }

    public void startRender(@NonNull CmdMessage userInfo) {
        this.handler.switchSubscribedUser(userInfo);
    }

    public void stopRender(boolean stopRendering) {
        this.handler.stopSubscribing(stopRendering);
    }

    public void updateRender() {
        // updateRender and resetRender make the same call: both restart subscribing on the inner
        // proxy.
        this.handler.restartSubscribing();
    }

    @Override
    public void onRenderOperations(@NonNull List<RenderOperation> operations) {
        this.handler.applyRenderOperations(operations);
    }

    @Override
    public void refreshRender() {
        this.handler.refreshRenderUnit();
    }

    @Override
    public void resetRender() {
        this.handler.restartSubscribing();
    }

    // The render handle of the share unit, 0 without a view.
    @Override
    public long getRenderInfo() {
        T view = getRenderView();
        return view == null ? 0L : view.getRenderInfo();
    }
}
