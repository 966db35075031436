/*
 * Maps a fixed set of dynamic layout resources to view ids and to container classes, and creates
 * views and containers on demand. createView checks that the layout is registered, inflates it
 * through the subclass's inflateLayout, and binds a new container when none exists yet for that
 * layout. setInPipMode passes picture-in-picture changes to every DynamicViewContainer it holds.
 * registerLayouts must list a layout before createView or createContainer will accept it.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.ui.container.ContainerManagerBase;
import com.belrozo.videobox.conference.ui.container.control.dynamic.DynamicControlContainer;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.videomeetings.R;

public abstract class DynamicContainerManager extends ContainerManagerBase {

    /**
     * Last PiP state passed in; starts false, so the first call with false is treated as no
     * change.
     */
    private boolean inPipMode = false;

    @Nullable
    @Override
    public View createView(@Nullable Context context, @LayoutRes int viewTypeId) {
        // A lookup result of 0 means the layout was never registered; in that case nothing is
        // inflated.
        if (context == null || layoutViewIds.get(viewTypeId) == 0) { // 校验 layoutId 是否有效
            ZmExceptionDumpUtils.throwNullPointException("addDynamicView");
            return null;
        }

        // 解析 layout
        int viewId = layoutViewIds.get(viewTypeId);
        ViewGroup view = BaseMeetingContainer.inflateDynamicView(context, this.inflateLayout(viewTypeId), viewId, viewTypeId);

        // 绑定数据
        DynamicControlContainer existing = (DynamicControlContainer) containers.get(viewTypeId);
        if (existing == null) {
            DynamicViewContainer container = createContainer(viewTypeId);
            if (container != null && view != null) {
                container.attachView(view, viewId);
                containers.put(viewTypeId, container);

                // Runs only after a new container has been stored, not when an existing one is
                // reused or creation fails.
                endBindData();
            } else {
                ZmExceptionDumpUtils.throwNullPointException("addDynamicView");
            }
        }

        return view;
    }

    /**
     * Six layouts are registered here. Each one also needs a matching branch in createContainer,
     * otherwise createView reports a null-pointer dump and stores no container.
     */
    @Override
    public void registerLayouts() {
        layoutViewIds.put(R.layout.zm_dynamic_fecc_panel, R.ViewIds.dynamicFecc);
        layoutViewIds.put(R.layout.zm_dynamic_rc_float_panel, R.ViewIds.dynamicRcfloat);
        layoutViewIds.put(R.layout.zm_dynamic_view_share_state_panel, R.ViewIds.dynamicViewShare);
        layoutViewIds.put(R.layout.zm_dynamic_rc_mouse, R.ViewIds.rc_mouse);
        layoutViewIds.put(R.layout.zm_conf_state_companion_mode, R.ViewIds.dynamicTopic);
        layoutViewIds.put(R.layout.zm_dynamic_view_device_test_state_panel, R.ViewIds.dynamicViewTestDevice);
    }

    @Override
    public abstract @Nullable
    ViewGroup inflateLayout(@LayoutRes int layoutId);

    @Override
    public @Nullable
    DynamicViewContainer createContainer(@LayoutRes int layoutId) {
        // The registration check comes first, so an unregistered layout fails here even if it has
        // a branch below. For example, zm_conf_state_companion_mode is registered and maps to
        // DynamicCompanionContainer.
        if (layoutViewIds.get(layoutId) == 0) {
            ZmExceptionDumpUtils.throwNullPointException("create");
            return null;
        } else if (layoutId == R.layout.zm_dynamic_fecc_panel) {
            return new FeccContainer(this);
        } else if (layoutId == R.layout.zm_dynamic_rc_float_panel) {
            return new RemoteControlContainer(this);
        } else if (layoutId == R.layout.zm_dynamic_rc_mouse) {
            return new RcMouseContainer(this);
        } else if (layoutId == R.layout.zm_dynamic_view_share_state_panel) {
            return new ViewShareContainer(this);
        } else if (layoutId == R.layout.zm_conf_state_companion_mode) {
            return new DynamicCompanionContainer(this);
        } else if (layoutId == R.layout.zm_dynamic_view_device_test_state_panel) {
            return new DeviceTestContainer(this);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("createDynamicContainer");
            return null;
        }
    }

    public void setInPipMode(boolean inPipMode) {
        // The new value is stored before the early return. For example, false then true reaches
        // every container, but a second true does nothing.
        boolean changed = this.inPipMode != inPipMode; // 校验状态
        this.inPipMode = inPipMode;
        if (!changed) {
            return;
        }

        int size = containers.size();
        if (size <= 0) {
            return;
        }

        for (int i = 0; i < size; i++) {
            int layoutId = containers.keyAt(i);
            ZMLog.d(getTag(), "setInPipMode layoutId=%d", layoutId);
            // Entries keyed -1 are skipped and never receive the PiP change.
            if (layoutId == -1) {
                continue;
            }


            BaseMeetingContainer v = containers.get(layoutId, null);
            // Containers that are not DynamicViewContainer instances are left untouched.
            if (v instanceof DynamicViewContainer) {
                ((DynamicViewContainer) v).setPipMode(inPipMode);
            }
        }
    }
}
