/*
 * Narrows RenderViewHandler to single render views and exposes the unit the attached view is
 * rendering. getRenderingUnit returns null when no view is attached or the weak reference has been
 * cleared; otherwise it asks the view.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleRenderView;

public abstract class SingleRenderViewHandler<T extends ZmSingleRenderView> extends RenderViewHandler<T> {
    public SingleRenderViewHandler(@NonNull String str) {
        super(str);
    }

    @Nullable
    public IZmRenderUnit getRenderingUnit() {
        ZmSingleRenderView zmSingleRenderView = (ZmSingleRenderView) getRenderView();
        if (zmSingleRenderView == null) {
            return null;
        }
        return zmSingleRenderView.getRenderingUnit();
    }
}
