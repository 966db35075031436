/*
 * Toolbar popup holding a PagesView capped at 60% of the display height, plus a tip that is
 * visible only when the user may add pages. Observation follows window attachment: on attach it
 * refreshes the tip, fetches the view model from the hosting activity and registers an observer
 * that refreshes the tip on current-user updates; on detach the live-data manager removes its
 * observers. Each showAtLocation and update call ends by calling scrooToCompantPos on the list.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

public class PagesPopup extends BaseToolbarPopup implements IBasePages, IToolbarPopup {

    @Nullable
    private PagesView mPagesView;

    /**
     * One manager per popup, reused across attach and detach cycles.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    /**
     * Assigned only when the hosting activity is a ZMActivity; otherwise it stays null and no
     * observer is registered.
     */
    @Nullable
    public ZmAnnoViewModel mViewModel;

    @Nullable
    private TextView tvCreateTip;

    public PagesPopup(@NonNull Context context) {
        super(context, false);
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        mPagesView = contentView.findViewById(R.id.mPagesView);
        if (mPagesView != null) {
            // On a display 2400 px tall the list is capped at 1440 px.
            mPagesView.setMaxHeight((int) (ZmUIUtils.getDisplayRealHeight(context) * 0.6f));
        }
        tvCreateTip = contentView.findViewById(R.id.tvCreateTip);
        if (tvCreateTip != null && contentView.getContext() != null) {
            // The tip template is filled with the number 12.
            tvCreateTip.setText(String.format(contentView.getContext().getString(R.string.zm_whiteboard_accessibility_tips_max_289013), 12));
        }
        contentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Refreshing first makes the tip correct before any observer fires.
                refreshPrivilege();
                // Needs mViewModel, which initViewModel assigns; without it no observer is added.
                initViewModel();
                reigisterViewModel();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Dropping observers on detach keeps them from running after the popup leaves its
                // window.
                mLiveDataImpl.unInitLiveDatas();
            }
        });
    }

    private void initViewModel() {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        FragmentActivity activity = ZmUIUtils.getActivityFromView(contentView);
        if (activity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        }
    }

    private void refreshPrivilege() {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        if (contentView.getContext() == null) {
            return;
        }
        // Decides the tip's visibility alone; GONE removes it from the layout.
        boolean canAdd = AnnoUtil.canAddPage();
        if (tvCreateTip != null) {
            tvCreateTip.setVisibility(canAdd ? View.VISIBLE : View.GONE);
        }
    }

    private void reigisterViewModel() {
        View contentView = getContentView();
        if (contentView == null) {
            return;
        }
        FragmentActivity activity = ZmUIUtils.getActivityFromView(contentView);
        if (activity != null && mViewModel != null) {
            final HashMap<ZmAnnoLiveDataType, Observer> observerHashMap = new HashMap<>();

            // The map keys each observer by the live-data type it should follow.
            observerHashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
                @Override
                public void onChanged(@Nullable Void v) {
                    refreshPrivilege();
                }
            });
            mLiveDataImpl.addObservers(activity, activity, mViewModel, true, observerHashMap);
        }
    }

    private void scroolToCompantPos() {
        if (mPagesView != null) {
            mPagesView.scrooToCompantPos();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.zm_whiteboard_pages_popup;
    }

    /**
     * The listener is dropped silently when the layout has no PagesView.
     */
    public void setListener(@Nullable PagesView.PagesListener listener) {
        if (mPagesView != null) {
            mPagesView.setListener(listener);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after the superclass call, so the list scroll happens once the popup has been
        // shown.
        scroolToCompantPos();
    }

    @Override
    public void update(int x, int y, int width, int height, boolean force) {
        super.update(x, y, width, height, force);
        // Repeated after every update so the list position is reapplied when the popup is moved or
        // resized.
        scroolToCompantPos();
    }
}
