/*
 * Base for conference fragments that show a thumbnail video view with id thumbnailRenderView.
 * registerUIs binds the view to renderViewProxy and points thumbnailProxy, a RenderViewCallback,
 * at that proxy and at this fragment as owner, so its callbacks act on that view. checkPipMode
 * runs on real resume and on picture-in-picture changes. It pauses rendering and hides the view
 * while ConfUIStatusMgr reports conference resources held, and otherwise starts rendering once
 * resumed. Clicks pass the canHandleClick and isInGR2 check before reaching onThumbnailClicked.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ThumbnailViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiHandler;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderViewCallback;
import us.zoom.videomeetings.R;

public abstract class ThumbnailConfFragment extends BaseConfFragment {
    /**
     * A click is dropped only when canHandleClick is true and ConfInstMgr reports isInGR2; every
     * other combination calls onThumbnailClicked. Example: canHandleClick false while in GR2 still
     * forwards the click.
     */
    private ZmBaseThumbnailRenderView.OnThumbnailClickListener thumbnailClickListener = new ZmBaseThumbnailRenderView.OnThumbnailClickListener() {
        @Override
        public void onClick() {
            ZMLog.d(ThumbnailConfFragment.this.getTAG(), "onClick: ", new Object[0]);
            if (ThumbnailConfFragment.this.canHandleClick() && ConfInstMgr.getInstance().isInGR2()) {
                return;
            }
            ThumbnailConfFragment.this.onThumbnailClicked();
        }
    };
    @Nullable
    private ZmThumbnailRenderView thumbnailRenderView;
    /**
     * getTAG is called while this class's fields are initialised, before any subclass field
     * initialisers run, so an override must not depend on subclass fields.
     */
    @NonNull
    public ThumbnailViewProxy<ZmThumbnailRenderView> renderViewProxy = new ThumbnailViewProxy<>(getTAG());
    /**
     * Each callback reads the proxy set by registerUIs and does nothing when it is null;
     * stopRunning also needs the owner.
     */
    @NonNull
    public RenderViewCallback<ThumbnailViewProxy<ZmThumbnailRenderView>, ThumbnailConfFragment> thumbnailProxy = new RenderViewCallback<ThumbnailViewProxy<ZmThumbnailRenderView>, ThumbnailConfFragment>() {
        @Override
        public void setUserId(int i, long j, boolean z) {
            // While conference resources are held the call is ignored entirely. Otherwise the view
            // is made visible and prepared before the user id is set, in that order.
            if (!ConfUIStatusMgr.getInstance().isConfResourceHeld()) {
                ThumbnailViewProxy thumbnailViewProxy = (ThumbnailViewProxy) getProxy();
                if (thumbnailViewProxy != null) {
                    ZmThumbnailRenderView zmThumbnailRenderView = (ZmThumbnailRenderView) thumbnailViewProxy.getRenderView();
                    if (zmThumbnailRenderView != null) {
                        zmThumbnailRenderView.setVisibility(View.VISIBLE);
                        thumbnailViewProxy.prepareRenderView(zmThumbnailRenderView, z);
                        thumbnailViewProxy.setUserId(i, j, z);
                        return;
                    }
                    // A proxy with no bound render view is reported, while a null proxy is skipped
                    // silently.
                    ZmExceptionDumpUtils.throwNullPointException("setUserId");
                }
            }
        }

        @Override
        public void stopRunning(boolean z) {
            ThumbnailViewProxy thumbnailViewProxy = (ThumbnailViewProxy) getProxy();
            ThumbnailConfFragment thumbnailConfFragment = (ThumbnailConfFragment) getOwner();
            if (thumbnailViewProxy != null && thumbnailConfFragment != null) {
                thumbnailViewProxy.stopRunning(z);
                ZmThumbnailRenderView zmThumbnailRenderView = (ZmThumbnailRenderView) thumbnailViewProxy.getRenderView();
                if (zmThumbnailRenderView != null) {
                    if (thumbnailConfFragment.canHandleClick()) {
                        zmThumbnailRenderView.release();
                    }
                    zmThumbnailRenderView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public void handleOperations(@NonNull List<RenderOperation> list) {
            com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiHandler renderUiHandler = (RenderUiHandler) getProxy();
            if (renderUiHandler != null) {
                renderUiHandler.handleOperations(list);
            }
        }

        @Override
        public void refresh() {
            com.belrozo.videobox.conference.viewmodel.model.proxy.ui.RenderUiHandler renderUiHandler = (RenderUiHandler) getProxy();
            if (renderUiHandler != null) {
                renderUiHandler.refresh();
            }
        }

        @Override
        public void clear() {
            ThumbnailViewProxy thumbnailViewProxy = (ThumbnailViewProxy) getProxy();
            if (thumbnailViewProxy != null) {
                thumbnailViewProxy.clear();
            }
        }
    };

    public abstract boolean canHandleClick();

    public abstract void onThumbnailClicked();

    public abstract void updateVideoView();

    /**
     * Ignored until onViewCreated has assigned the view.
     */
    public void setRenderSize(int i, int i2) {
        ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
        if (zmThumbnailRenderView != null) {
            zmThumbnailRenderView.setRenderSize(i, i2);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean z) {
        // The proxy learns the new mode before checkPipMode re-evaluates whether to render.
        super.onPictureInPictureModeChanged(z);
        ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
        if (zmThumbnailRenderView != null) {
            this.renderViewProxy.onPipModeChanged(zmThumbnailRenderView, z);
        }
        checkPipMode();
    }

    @Override
    public void onRealPause() {
        // The base pause unbinds the per-resume observers first, then rendering is paused and the
        // view is stopped.
        super.onRealPause();
        this.renderViewProxy.pauseRender();
        ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
        if (zmThumbnailRenderView != null) {
            zmThumbnailRenderView.stopRunning(false);
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        checkPipMode();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        // The view is looked up and given the click listener before super.onViewCreated, because
        // super calls registerUIs, which binds this view. The layout must contain
        // thumbnailRenderView, or the next line throws NullPointerException.
        this.thumbnailRenderView = (ZmThumbnailRenderView) view.findViewById(R.id.thumbnailRenderView);
        this.thumbnailRenderView.setEventListener(this.thumbnailClickListener);
        super.onViewCreated(view, bundle);
    }

    @Override
    public void registerUIs() {
        // Proxy and owner are set even when the view is null, so the callbacks still reach the
        // proxy.
        ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
        if (zmThumbnailRenderView != null) {
            this.renderViewProxy.bindRenderView(zmThumbnailRenderView, false);
        }
        this.thumbnailProxy.setProxy(this.renderViewProxy);
        this.thumbnailProxy.setOwner(this);
    }

    @Override
    public void unRegisterUIs() {
        ZMLog.d(getTAG(), "unRegisterUIs", new Object[0]);
        this.renderViewProxy.unbindRenderView();
        ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
        if (zmThumbnailRenderView != null) {
            zmThumbnailRenderView.release();
        }
        this.thumbnailProxy.detach();
    }

    private void checkPipMode() {
        // Held resources take priority over resume: the view is stopped and hidden whatever
        // mResumed is. Rendering starts only when resources are not held, the view exists and
        // mResumed is true. A missing activity is reported and returns early, the only path that
        // skips updateVideoView.
        ZMLog.d(getTAG(), "checkPipMode mResumed=%b", Boolean.valueOf(this.mResumed));
        if (ConfUIStatusMgr.getInstance().isConfResourceHeld()) {
            this.renderViewProxy.pauseRender();
            ZmThumbnailRenderView zmThumbnailRenderView = this.thumbnailRenderView;
            if (zmThumbnailRenderView != null) {
                zmThumbnailRenderView.stopRunning(false);
                this.thumbnailRenderView.setVisibility(View.INVISIBLE);
            }
        } else if (this.thumbnailRenderView != null && this.mResumed) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                ZmExceptionDumpUtils.throwNullPointException("checkPipMode");
                return;
            }
            // Rendering is tied to the view lifecycle owner rather than to the fragment itself.
            this.renderViewProxy.startRender(activity, getViewLifecycleOwner());
        }
        updateVideoView();
    }
}
