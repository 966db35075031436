/*
 * Base for handlers that drive one render view of type T from conference live data.
 * attachRenderView stores the view in a weak reference, and getRenderView and getRenderActivity
 * read it back. Subclasses register their observers on the shared liveDataHolder inside
 * bindToActivity. Many entry points are aliases: attach, observe, resumeRender and startRender all
 * bind; setRenderView, bindRenderView and attachView all attach; pause, pauseRender and
 * removeObservers all clear the observers; release clears both the observers and the view.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.util.ZmViewUtil;

import java.lang.ref.WeakReference;

import us.zoom.androidlib.util.ZMLog;

public abstract class RenderViewHandler<T extends ZmAbsRenderView> {
    @NonNull
    public ConfLiveDataObserver liveDataHolder = new ConfLiveDataObserver();
    @NonNull
    private final String modelName;
    @Nullable
    public WeakReference<T> renderViewRef;

    /**
     * Subclasses register their observers here; four public methods below call it.
     */
    public abstract void bindToActivity(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner);

    public RenderViewHandler(@NonNull String str) {
        this.modelName = str;
    }

    @NonNull
    public String getLogTag() {
        return this.modelName;
    }

    /**
     * Clearing the old reference only drops this handle; the previous view object itself is not
     * touched.
     */
    public void attachRenderView(@NonNull T t) {
        WeakReference<T> weakReference = this.renderViewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
        this.renderViewRef = new WeakReference<>(t);
        String logTag = getLogTag();
        StringBuilder sb = new StringBuilder();
        sb.append("attachRenderView renderView=");
        sb.append(t);
        ZMLog.d(logTag, sb.toString(), new Object[0]);
    }

    /**
     * After this, getRenderView returns null until a view is attached again.
     */
    public void detachRenderView() {
        ZMLog.d(getLogTag(), "dettachRenderView", new Object[0]);
        WeakReference<T> weakReference = this.renderViewRef;
        if (weakReference != null) {
            weakReference.clear();
        }
    }

    @Nullable
    public T getRenderView() {
        WeakReference<T> weakReference = this.renderViewRef;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }

    /**
     * Returns null when no view is attached or the view has been collected; otherwise the activity
     * is found from the view.
     */
    @Nullable
    public FragmentActivity getRenderActivity() {
        ZmAbsRenderView renderView = getRenderView();
        if (renderView != null) {
            return ZmViewUtil.getActivityFromView(renderView);
        }
        return null;
    }

    public void clearLiveData() {
        this.liveDataHolder.clear();
    }

    // The fragments drive a proxy with these: bind to the screen, hand over the view, pause and release.
    public boolean inPipMode;

    public void attach(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        bindToActivity(fragmentActivity, lifecycleOwner);
    }

    public void observe(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        bindToActivity(fragmentActivity, lifecycleOwner);
    }

    public void resumeRender(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        bindToActivity(fragmentActivity, lifecycleOwner);
    }

    public void startRender(@NonNull FragmentActivity fragmentActivity, @NonNull LifecycleOwner lifecycleOwner) {
        bindToActivity(fragmentActivity, lifecycleOwner);
    }

    public void setRenderView(@NonNull T t) {
        attachRenderView(t);
    }

    public void bindRenderView(@NonNull T t) {
        attachRenderView(t);
    }

    public void attachView(@NonNull T t) {
        attachRenderView(t);
    }

    public void unbindRenderView() {
        detachRenderView();
    }

    // Paused, the proxy follows no meeting events until it is bound again.
    public void pause() {
        clearLiveData();
    }

    public void pauseRender() {
        clearLiveData();
    }

    public void removeObservers() {
        clearLiveData();
    }

    /**
     * Unlike pause, this also drops the view, so getRenderView returns null afterwards.
     */
    public void release() {
        clearLiveData();
        detachRenderView();
    }

    public void setInPipMode(boolean inPipMode) {
        this.inPipMode = inPipMode;
    }

    public void onPictureInPictureModeChanged(boolean inPipMode) {
        this.inPipMode = inPipMode;
    }
}
