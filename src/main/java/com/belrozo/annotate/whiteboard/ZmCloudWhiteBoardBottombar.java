/*
 * Runs a whiteboard bottom toolbar with zoom-out, zoom-in and percentage controls. The constructor
 * inflates the layout, looks up the annotation view model from the host activity and shows a label
 * of 100%. Attaching the view to a window registers observers for show/hide and scale-factor live
 * data, and detaching clears them. A click on any of the three controls first signals that
 * text-note editing should finish, then asks the annotation UI controller to zoom out, zoom in or
 * reset the scale. The view model has to be found during construction, or the registration on
 * attach does nothing.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.videomeetings.R;

public class ZmCloudWhiteBoardBottombar extends ConstraintLayout implements View.OnClickListener {

    /**
     * Holds the observers added in reigisterViewModel; unInitLiveDatas in onDetachedFromWindow
     * releases them, so each attach and detach pair registers and then clears one set.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    /**
     * Set only when the host activity is a ZMActivity; while it is null, reigisterViewModel
     * returns without observing anything.
     */
    @Nullable
    public ZmAnnoViewModel mViewModel;

    @Nullable
    private TextView tvPercentage;

    public ZmCloudWhiteBoardBottombar(@NonNull Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardBottombar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardBottombar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmCloudWhiteBoardBottombar(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@Nullable Context context) {
        if (context == null) {
            return;
        }
        // The layout must be inflated before the findViewById calls below, or every lookup returns
        // null and no listener is attached.
        inflate(context, R.layout.zm_whiteboard_bottombar, this);
        setBackground(ContextCompat.getDrawable(context, R.drawable.zm_whiteboard_common_toolbar_bg));
        initViewModel();
        View zoomOutView = findViewById(R.ViewIds.zoomout);
        if (zoomOutView != null) {
            zoomOutView.setOnClickListener(this);
        }

        View zoomInView = findViewById(R.ViewIds.zoomin);
        if (zoomInView != null) {
            zoomInView.setOnClickListener(this);
        }

        tvPercentage = findViewById(R.ViewIds.percentage);
        if (tvPercentage != null) {
            tvPercentage.setOnClickListener(this);
        }
        // Seeds the label with "100%" before any scale-factor update arrives.
        updateScale(100);
    }

    private void initViewModel() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activityFromView);
        }
    }

    private void onShowHideScaleMenu(boolean show) {
        Context context = getContext();
        if (context != null) {
            // The bar is visible only when show is true and the device is a tablet; on a phone it
            // stays GONE even when showing is requested.
            setVisibility(show && AnnoUtil.isTablet(context) ? VISIBLE : GONE);
        }
    }

    private void reigisterViewModel() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView == null || mViewModel == null) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> observerHashMap = new HashMap<>();

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowHideScale, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show == null) {
                    return;
                }
                onShowHideScaleMenu(show);
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateScaleFactor, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer value) {
                if (value == null) {
                    return;
                }
                onUpdateScaleFactor(value);
            }
        });

        // The map, keyed by live-data type, is handed to the manager with the activity and view
        // model; null values are filtered by each observer before they reach the handlers.
        mLiveDataImpl.addObservers(activityFromView, activityFromView, mViewModel, true, observerHashMap);
    }

    /**
     * Uses the view model returned by AnnoUtil.getViewModel(), not mViewModel, and posts a (true,
     * true) pair to its finish-text-note-edit live data; nothing happens if either one is null.
     */
    private void toFinishEdit() {
        ZmAnnoViewModel model = AnnoUtil.getViewModel();
        if (model != null) {
            ZmMutableLiveData liveData = model.getAnnoNewFinishTextNoteEdit();
            if (liveData != null) {
                liveData.setValue(new Pair<Boolean, Boolean>(true, true));
            }
        }
    }

    private void updateScale(int factor) {
        if (tvPercentage != null) {
            // "%%" is a literal percent sign, so a factor of 150 is shown as "150%".
            tvPercentage.setText(String.format("%s%%", factor));
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration happens here rather than in the constructor so it pairs with the unregister
        // in onDetachedFromWindow; attaching again registers again.
        reigisterViewModel();
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        ZmAnnotationMgr annoMgr = ZmAnnotationMgr.getInstance();
        int id = v.getId();
        // Each branch calls toFinishEdit before changing the scale, so an open text-note edit is
        // ended first; the scale call is skipped when there is no ZmAnnotationMgr instance.
        if (id == R.ViewIds.zoomout) {
            toFinishEdit();
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().zoomOut();
            }
        } else if (id == R.ViewIds.zoomin) {
            toFinishEdit();
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().zoomIn();
            }
        } else if (id == R.ViewIds.percentage) {
            // reset scale
            toFinishEdit();
            if (annoMgr != null) {
                annoMgr.getAnnoUIControllerMgr().resetScale();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mLiveDataImpl.unInitLiveDatas();
    }

    private void onUpdateScaleFactor(int factor) {
        updateScale(factor);
    }
}
