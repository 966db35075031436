/*
 * Renders one page of a scrollable video gallery, where each tile is a render unit bound to one
 * displayed user. onMeasure has AudioRouteMgr compute the page geometry into the shared page info,
 * grows the unit list up to the page's max video count, and measures the view to the computed
 * size. updateSubscription fetches this page's users from the ConsumerDispatch view model and
 * posts staggered runnables that start, move or rebind each unit; trailing units that still hold
 * render info are released and replaced. The gesture listener forwards taps to the action
 * listener, and uses the unit areas to find the user under a double or long click.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmScrollableGalleryPageInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConsumerDispatch;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.AudioRouteMgr;

import app.dispatch2.GreenRoomHelper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

/**
 * 单个宫格内容渲染的View
 */
public class ZmScrollableGalleryItemView extends ZmMultipleRenderView {

    private static final String TAG = "ZmUserGalleryView";

    /**
     * Delay step between consecutive tile updates: unit i is updated i * 100 ms after
     * updateSubscription, so the tile at index 3 waits 300 ms.
     */
    private static final long UPDATE_INTERVAL = 100L;

    /**
     * Read from resources in preprocess and applied to a unit each time a new user is initialized
     * in it.
     */
    private int mUserVideoBGColor = 0;

    /**
     * One unit per tile slot; slot i shows the i-th user from getDisplayUsers. updateSubscription
     * replaces the whole list, so a list obtained earlier from getUnits can go stale.
     */
    @NonNull
    private ArrayList<IZmUserSubscribingRenderUnit> mUnits = new ArrayList<>();

    /**
     * Shared by measuring, subscribing and the runnables; pageIndex and maxVideoCount select which
     * users this page shows, and it also supplies each slot's render area.
     */
    @NonNull
    private ZmScrollableGalleryPageInfo mPageInfo = new ZmScrollableGalleryPageInfo();

    /**
     * Created with no Looper argument, so it posts to the constructing thread's Looper. Pending
     * tile updates are cleared before each resubscription and on release.
     */
    @NonNull
    private Handler mHandler = new Handler();

    // 操作监听
    @Nullable
    private IOnUserActionListener mOnUserActionListener;

    public ZmScrollableGalleryItemView(@NonNull Context context) {
        super(context);
        // Every constructor calls preprocess, so the background color and gesture listener are set
        // however the view is inflated.
        preprocess(context);
    }

    public ZmScrollableGalleryItemView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmScrollableGalleryItemView(@NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preprocess(context);
    }

    @NonNull
    private IZmUserSubscribingRenderUnit createUnit(@NonNull String id) {
        // Builds a fresh video unit sized to the current GL view area. Callers pass a stable id,
        // so a replaced slot keeps its name. Extensions are added in a fixed order: watermark,
        // emoji, border, then a group that pairs a label with a name tag.
        ZmRenderUnitArea area = getGLViewArea();
        int w = area.getWidth();
        int h = area.getHeight();
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), w, h);
        unit.setId(id);
        unit.addExtension(new ZmWatermarkRenderUnitExtension());
        unit.addExtension(new ZmEmojiRenderUnitExtension());
        unit.addExtension(new ZmBorderRenderUnitExtension());
        unit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true,true, false, true),
                new ZmNameTagRenderUnitExtension()
        ));
        return unit;
    }

    /**
     * 前置处理
     * @param context context
     */
    private void preprocess(@NonNull Context context) {
        mUserVideoBGColor = context.getResources().getColor(R.color.zm_v1_gray_2150);
        setOnGestureListener(new OnGestureListener());
    }

    private void refreshCurrentPageInfo() {
        // Records how many users this page shows. In portrait (GL area taller than wide), the
        // toolbar and top panel heights from the layout state are summed and passed as reserved
        // space; for example, 120 and 80 give 200. Otherwise, or without an activity or view
        // model, 0 is passed.
        List<CmmUser> users = getDisplayUsers();
        mPageInfo.videoCountInCurrentPage = users.size();
        ZmRenderUnitArea area = getGLViewArea();
        int w = area.getWidth();
        int h = area.getHeight();
        int toolbarInitHeight = 0;
        int topPanelInitHeight = 0;

        // 南北布局下减去上下两个view对底部的占用空间
        if (h > w) {
            ZMActivity activity = ZmViewUtil.getActivityFromView(this);
            if (activity != null) {
                ConfCcOptionViewModel ccOptionViewModel = ConfViewModelProvider.getInstance()
                        .getViewModel(activity, ConfCcOptionViewModel.class.getName());
                if (ccOptionViewModel != null) {
                    toolbarInitHeight += ccOptionViewModel.getLayoutState().getToolbarHeight();
                    topPanelInitHeight += ccOptionViewModel.getLayoutState().getTopPanelHeight();
                }
            }
        }
        AudioRouteMgr.getInstance().refreshCurrentPageInfo(mPageInfo, toolbarInitHeight + topPanelInitHeight, 0);
    }

    public int getPageIndex() {
        return mPageInfo.pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        mPageInfo.pageIndex = pageIndex;
    }

    @NonNull
    private ZmRenderUnitArea getRenderAreaForUser(int index) {
        // The index is the slot position, which is the same as the user's position in
        // getDisplayUsers.
        return mPageInfo.getRenderUnitAreaForIndex(index);
    }

    private void refreshBasePageInfo(int screenWidth, int screenHeight) {
        AudioRouteMgr.getInstance().refreshBasePageInfo(mPageInfo, screenWidth, screenHeight);
    }

    @NonNull
    public List<CmmUser> getDisplayUsers() {
        // Returns an empty list when the view is not inside a ZMActivity or the dispatch model is
        // missing, so callers then see zero users.
        ZMActivity activity = ZmViewUtil.getActivityFromView(this);
        if (activity == null) {
            return new ArrayList<>();
        }
        ConsumerDispatch dispatch = ConfViewModelProvider.getInstance()
                .getViewModel(activity, ConsumerDispatch.class.getName());
        if (dispatch == null) {
            return new ArrayList<>();
        }
        return dispatch.getDisplayUsers(mPageInfo.pageIndex, mPageInfo.maxVideoCount);
    }

    @Override
    public void onGLSurfaceSizeChanged(int width, int height) {
        super.onGLSurfaceSizeChanged(width, height);
        // Resubscribes only while running, so a size change on a stopped view does not start any
        // units.
        if (isRunning()) {
            updateSubscription();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Base geometry is recomputed only when the measured size differs from the size stored
        // last time.
        if (width != mPageInfo.parentWidth || height != mPageInfo.parentHeight) {
            refreshBasePageInfo(width, height);
        }
        refreshCurrentPageInfo();
        // 直接在onMeasure里生成
        if (mUnits.size() < mPageInfo.maxVideoCount) {
            for (int i = mUnits.size(); i < mPageInfo.maxVideoCount; ++i) {
                mUnits.add(createUnit("gallery_" + mPageInfo.pageIndex + "_" + i));
            }
        }

        int targetWidth = mPageInfo.viewWidth;
        int targetHeight = mPageInfo.viewHeight;
        ZMLog.i(TAG, "target width: " + targetWidth);
        ZMLog.i(TAG, "target height: " + targetHeight);
        // Measures to the size computed in the page info while keeping the parent's measure modes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, wMode),
                MeasureSpec.makeMeasureSpec(targetHeight, hMode));
    }

    @Override
    public void createRenderUnits() {
    }

    @Override
    public void releaseRenderUnits() {
        for (int i = 0; i < mUnits.size(); ++i) {
            mUnits.get(i).release();
        }
        mUnits.clear();
        // Pending runnables are cancelled so none runs against a released unit.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void runRenderUnits() {
        // Starting the units means subscribing them to this page's current users.
        updateSubscription();
    }

    @Override
    public void stopRenderUnits(boolean landscape) {
        for (int i = 0; i < mUnits.size(); ++i) {
            mUnits.get(i).stopRunning(landscape);
        }
    }

    @Override
    public void updateRenderUnits(int width, int height) {
        for (int i = 0; i < mUnits.size(); ++i) {
            mUnits.get(i).associatedSurfaceSizeChanged(width, height);
        }
    }

    @NonNull
    public ArrayList<IZmUserSubscribingRenderUnit> getUnits() {
        // Returns the live list; updateSubscription swaps in a new list on each call.
        return mUnits;
    }

    /**
     * 更新订阅，重新订阅所有显示的用户
     * @return 总订阅数
     */
    public int updateSubscription() {
        ZMLog.d(TAG, "updateSubscription() called");
        // Until the page info has a nonzero max video count nothing is subscribed, and -1 tells
        // this apart from a page with zero users.
        if (mPageInfo.maxVideoCount == 0) {
            ZMLog.d(TAG, "updateSubscription() return, mPageInfo is not ready");
            return -1;
        }
        refreshCurrentPageInfo();
        ArrayList<IZmUserSubscribingRenderUnit> newUnits = new ArrayList<>();
        List<CmmUser> users = getDisplayUsers();
        int total = users.size();
        int mode = mPageInfo.unitAspectMode;
        int instType = GreenRoomHelper.getConfInstType();
        // Drops updates still pending from an earlier call, so they cannot overwrite this one.
        mHandler.removeCallbacksAndMessages(null);
        // With 4 units and 2 users, units 0 and 1 get runnables at 0 and 100 ms. Units 2 and 3 are
        // replaced if they still hold render info; otherwise they are kept as they are. If there
        // are more users than units, the extra users get no tile.
        for (int i = 0; i < mUnits.size(); ++i) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            if (i < total) {
                CmmUser user = users.get(i);
                // Position, aspect mode and node id are captured now, because the runnable runs
                // after a delay.
                UpdateGalleryItemRunnable runnable =
                        new UpdateGalleryItemRunnable(unit, i, mode, instType, user.getNodeId());
                mHandler.postDelayed(runnable, i * UPDATE_INTERVAL);
            }
            // 用户离开会议
            else if (unit.getRenderInfo() != 0) {
                ZMLog.d(TAG, "updateSubscription(), user has left, release the old unit and create a new one, unit=["
                        + unit.getId() + "]");
                String id = unit.getId();
                unit.release();
                // The replacement reuses the old id, so the slot keeps its name.
                unit = createUnit(id);
            }
            newUnits.add(unit);
        }
        // The new list has the same size and order as the old one.
        mUnits = newUnits;
        // This is the number of users fetched, not the number of units updated.
        return total;
    }

    // --------------------------------------------------------------------------------------
    // action and listener
    // --------------------------------------------------------------------------------------

    /**
     * 刷新一个item的内容
     */
    public class UpdateGalleryItemRunnable implements Runnable {
        @NonNull
        private IZmUserSubscribingRenderUnit mRenderUnit;
        private int mUnitPosIndex;
        private int mAspectMode;
        private int mConfInstType;
        private long mUserId;

        public UpdateGalleryItemRunnable(
                @NonNull IZmUserSubscribingRenderUnit renderUnit,
                int unitPosIndex, int aspectMode, int instType, long userId) {
            mRenderUnit = renderUnit;
            mUnitPosIndex = unitPosIndex;
            mAspectMode = aspectMode;
            mConfInstType = instType;
            mUserId = userId;
        }

        @NonNull
        private String logGetScreenName() {
            CmmUser user = ConfInstMgr.getInstance()
                    .getConfInst(mConfInstType).getUserById(mUserId);
            if (user == null) return "";
            return ZmStringUtils.safeString(user.getScreenName());
        }

        @Override
        public void run() {
            // A zero render info means the unit was never initialized or is a fresh replacement,
            // so it is initialized with its slot area and started.
            if (mRenderUnit.getRenderInfo() == 0) {
                ZMLog.d(TAG, "updateSubscription(), new user has joined, init and run, unit=[" + mRenderUnit.getId()
                        + "], user=[" + logGetScreenName() + ", " + mUserId + "]");
                mRenderUnit.init(ZmScrollableGalleryItemView.this,
                        getRenderAreaForUser(mUnitPosIndex),
                        mConfInstType, getGroupIndex(), getWidth(), getHeight());
                mRenderUnit.setBackgroundColor(mUserVideoBGColor);
                mRenderUnit.startRunning(mConfInstType, mUserId);
            }
            // 用户未变，更新位置信息即可
            else if (MeetingUtil.isSameUser(mRenderUnit.getConfInstType(), mRenderUnit.getUserId(),
                    mConfInstType, mUserId)) {
                ZMLog.d(TAG, "updateSubscription(), user has updated, unit=[" + mRenderUnit.getId()
                        + "], user=[" + logGetScreenName() + ", " + mUserId + "]");
                mRenderUnit.updateRenderInfo(getRenderAreaForUser(mUnitPosIndex));
            }
            // 用户变化，相当于一个用户离开一个用户加入
            else {
                ZMLog.d(TAG, "updateSubscription(), user has changed, rerun as new user, unit=[" + mRenderUnit.getId()
                        + "], user=[" + logGetScreenName() + ", " + mUserId + "]");
                // The unit is stopped before being moved and restarted for the new user.
                mRenderUnit.stopRunning(true);
                mRenderUnit.updateRenderInfo(getRenderAreaForUser(mUnitPosIndex));
                mRenderUnit.startRunning(mConfInstType, mUserId);
            }
            // Applied in all three cases, so a changed aspect mode reaches units whose user did
            // not change.
            mRenderUnit.setAspectMode(mAspectMode);
        }
    }

    public void setOnUserActionListener(@Nullable IOnUserActionListener listener) {
        mOnUserActionListener = listener;
    }

    public interface IOnUserActionListener {
        /**
         * Plain tap; carries no user, since onClick does not hit-test.
         */
        void onClick();
        void onDoubleClickUser(int confInstType, long userId);
        void onLongClick(int confInstType, long userId);
    }

    // --------------------------------------------------------------------------------------
    // gesture detect
    // --------------------------------------------------------------------------------------

    public class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {

        /**
         * Private, so it is only created by preprocess.
         */
        private OnGestureListener() {
        }

        @Override
        public void onClick(float x, float y) {
            super.onClick(x, y);
            // A single tap ignores the coordinates and always forwards a plain onClick.
            if (mOnUserActionListener != null) {
                mOnUserActionListener.onClick();
            }
        }

        @Override
        public void onDoubleClick(float x, float y) {
            ZMLog.d(TAG, "onDoubleClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }
            // The first unit whose area contains the truncated point wins, and the loop stops
            // there.
            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                if (unit.getRenderUnitArea().contains((int) x, (int) y)) {
                    CmmUser user = ConfInstMgr.getInstance()
                            .getConfInst(unit.getConfInstType()).getUserById(unit.getUserId());
                    // The user lookup only feeds this log line; the callback gets the unit's type
                    // and id even when the lookup finds no user.
                    ZMLog.d(TAG, "onDoubleClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onDoubleClickUser(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }

        @Override
        public void onLongClick(float x, float y) {
            ZMLog.d(TAG, "onLongClick() called with: x = [" + x + "], y = [" + y + "]");
            if (mOnUserActionListener == null) {
                return;
            }
            // Uses the same hit test as double click: the first unit containing the point is
            // reported.
            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                if (unit.getRenderUnitArea().contains((int) x, (int) y)) {
                    CmmUser user = ConfInstMgr.getInstance()
                            .getConfInst(unit.getConfInstType()).getUserById(unit.getUserId());
                    ZMLog.d(TAG, "onLongClick(): user=" + (user != null ? user.getScreenName() : "null"));
                    mOnUserActionListener.onLongClick(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }
    }
}
