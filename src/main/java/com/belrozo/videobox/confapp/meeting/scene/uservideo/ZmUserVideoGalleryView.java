/*
 * Shows one gallery page of user videos as a fixed pool of render units laid out in a grid.
 * runRenderUnits fills the pool once, sized to the page maximum. updateSubscription then binds
 * unit i to display user i from the IUserSource, starting, refreshing, restarting or recycling
 * each unit. Layout flows from refreshLayoutInfo into mPageInfo, which
 * EditComponentAction.calculateLayout fills and getRenderAreaForUser reads by position. Single
 * clicks are forwarded to the listener, and double clicks are matched to the unit under the touch
 * point.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dispatch2.GreenRoomHelper;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.IZmUserSubscribingRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.ZmBorderRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmEmojiRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmGalleryPageInfo;
import com.belrozo.videobox.confapp.meeting.scene.ZmLBRenderUnitExtensionGroup;
import com.belrozo.videobox.confapp.meeting.scene.ZmLabelRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmMultipleRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmNameTagRenderUnitExtension;
import com.belrozo.videobox.confapp.meeting.scene.ZmRenderUnitArea;
import com.belrozo.videobox.confapp.meeting.scene.ZmWatermarkRenderUnitExtension;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.util.ZMVideoSettingsHelper;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.video.EditComponentAction;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.util.ZmGestureDetector;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;

/**
 * a gallery_layout correspond to a page of view
 * maintain ZmUserVideoRenderUnit objects for a page
 * refresh the units when call some data interface
 */
public class ZmUserVideoGalleryView extends ZmMultipleRenderView {

    private static final String TAG = "ZmUserVideoGalleryView";

    /**
     * the gap between video units
     */
    private static final int UNITS_GAP_DP = 4;

    /**
     * Set in preprocess from UNITS_GAP_DP; at density 2 the 4dp gap becomes 8px. It serves as page
     * margin and as minimum gap between units.
     */
    private int mUnitsGapPx = 0;

    @Nullable
    private IUserSource mIUserSource;

    /**
     * -1 stands for no page. Set silently by initPageContentIndex, or with a subscription refresh
     * by onPageContentIndexChanged.
     */
    private int mPageContentIndex = -1;

    /**
     * count of video show in a page
     */
    private int mVideoCountInPage = 0;

    @Nullable
    private IOnUserActionListener mOnUserActionListener;

    /**
     * Loaded once in preprocess and applied to each unit when it is initialised in
     * updateSubscription.
     */
    private int mUserVideoBGColor = 0;

    /**
     * Position i holds the unit for display user i and uses layout area i. updateSubscription
     * replaces the whole list, and getUnits hands out this live list.
     */
    @NonNull
    private ArrayList<IZmUserSubscribingRenderUnit> mUnits = new ArrayList<>();

    /**
     * Filled by refreshLayoutInfo, completed by EditComponentAction.calculateLayout, then read per
     * index by getRenderAreaForUser.
     */
    @NonNull
    private ZmGalleryPageInfo mPageInfo = new ZmGalleryPageInfo();

    /**
     * The order of the returned users decides which unit and grid slot each user gets.
     */
    public interface IUserSource {
        @NonNull
        List<CmmUser> getDisplayUsers(int pageIndex, int videoCountInPage);
    }

    public ZmUserVideoGalleryView(@NonNull Context context) {
        super(context);
        preprocess(context);
    }

    public ZmUserVideoGalleryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        preprocess(context);
    }

    public ZmUserVideoGalleryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preprocess(context);
    }

    public void setOnUserActionListener(@Nullable IOnUserActionListener onUserActionListener) {
        mOnUserActionListener = onUserActionListener;
    }

    /**
     * Shared by all three constructors, so every instance has its gap, colour and gesture listener
     * before use.
     */
    private void preprocess(@NonNull Context context) {
        mUnitsGapPx = ZmUIUtils.dip2px(context, UNITS_GAP_DP);
        mUserVideoBGColor = context.getResources().getColor(R.color.zm_v1_gray_2150);
        setOnGestureListener(new OnGestureListener());
    }

    /**
     * The user argument is unused; the area depends only on position idx. It is correct only after
     * refreshLayoutInfo has run for the current user count.
     */
    @NonNull
    private ZmRenderUnitArea getRenderAreaForUser(@NonNull CmmUser cmmUser, int idx) {
        return mPageInfo.getRenderUnitAreaForIndex(idx);
    }

    private void refreshLayoutInfo() {
        ZmRenderUnitArea renderUnitArea = getGLViewArea();
        int viewWidth = renderUnitArea.getWidth();
        int viewHeight = renderUnitArea.getHeight();
        int LRMargins = mUnitsGapPx;
        int topMargin = mUnitsGapPx;
        int bottomMargin = mUnitsGapPx;
        // Height strictly greater than width counts as portrait; a square view takes the landscape
        // path with plain gap margins.
        if (viewHeight > viewWidth) {
            //is portrait mode
            ZMActivity zmActivity = ZmViewUtil.getZMActivity(this);
            if (zmActivity != null) {
                // In portrait, the margins from this view model are added to the gap. With an 8px
                // gap and a model top of 40, topMargin becomes 48.
                ConfCcOptionViewModel confViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity, ConfCcOptionViewModel.class.getName());
                if (confViewModel != null) {
                    topMargin += confViewModel.getMarginInfo().getTop();
                    bottomMargin += confViewModel.getMarginInfo().getBottom();
                }
            }
        }

        //refresh the view info in page info
        mPageInfo.marginLeft = LRMargins;
        mPageInfo.marginTop = topMargin;
        mPageInfo.marginRight = LRMargins;
        mPageInfo.marginBottom = bottomMargin;

        mPageInfo.minGapHorizontal = mUnitsGapPx;
        mPageInfo.minGapVertical = mUnitsGapPx;

        mPageInfo.viewWidth = viewWidth;
        mPageInfo.viewHeight = viewHeight;

        // The count must be set before calculateLayout so the grid is split for the users actually
        // shown, not for the page maximum.
        mPageInfo.videoCountInCurrentPage = mVideoCountInPage;
        //calculate layout
        EditComponentAction.getInstance().calculateLayout(mPageInfo);
    }

    /**
     * Units whose user id no longer resolves to a CmmUser keep their previous area.
     */
    private void refreshUnitSizes() {
        refreshLayoutInfo();
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit renderUnit = mUnits.get(i);
            CmmUser cmmUser = ConfInstMgr.getInstance().getConfInst().getUserById(renderUnit.getUserId());
            if (cmmUser != null) {
                renderUnit.updateRenderInfo(getRenderAreaForUser(cmmUser, i));
            }
        }
    }

    /**
     * @param pageIndex
     *
     * @return if the page content changed
     */
    public boolean onPageContentIndexChanged(int pageIndex) {
        ZMLog.d(TAG, "onPageIndexChanged mPageIndex =%d pageIndex =%d", mPageContentIndex, pageIndex);

        // Returning false lets callers skip work when the page did not change.
        if (mPageContentIndex == pageIndex) {
            //the page is as same as before
            return false;
        }

        mPageContentIndex = pageIndex;
        // For a real page index, the base class start/stop pair runs before the subscription
        // refresh; for -1 only the subscription is refreshed.
        if (pageIndex != -1) {
            startRunning();
            stopRunning(true, true);
        }
        updateSubscription();
        return true;
    }

    /**
     * Units are built lazily in runRenderUnits, so nothing happens here.
     */
    @Override
    public void createRenderUnits() {

    }

    @Override
    public void releaseRenderUnits() {
        // Units stay in mUnits after release. updateSubscription treats a unit whose
        // getRenderInfo() is 0 as one to initialise again.
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.release();
        }
    }

    @Override
    public void runRenderUnits() {
        // The pool is created only when empty, with one unit per possible slot. Ids embed the page
        // index at creation time, e.g. page 2 slot 3 gives "gallery_2_3".
        if (mUnits.isEmpty()) {
            int videoCount = EditComponentAction.getInstance().getMaxVideoCountInPage();
            for (int i = 0; i < videoCount; i++) {
                mUnits.add(createUnit("gallery_" + mPageContentIndex + "_" + i));
            }
        }
        updateSubscription();
    }

    @NonNull
    private IZmUserSubscribingRenderUnit createUnit(@NonNull String id) {
        ZmRenderUnitArea renderUnitArea = getGLViewArea();
        int viewWidth = renderUnitArea.getWidth();
        int viewHeight = renderUnitArea.getHeight();
        // Each unit starts out sized to the whole GL view; its own area is assigned later through
        // init or updateRenderInfo.
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), viewWidth, viewHeight);
        unit.setId(id);
        unit.addExtension(new ZmEmojiRenderUnitExtension());
        // The watermark extension is added only when MeetingUtil reports it enabled; the other
        // extensions are always attached.
        if (MeetingUtil.isWatermarkEnabled(2)) {
            unit.addExtension(new ZmWatermarkRenderUnitExtension());
        }
        unit.addExtension(new ZmBorderRenderUnitExtension());
        unit.addExtension(new ZmLBRenderUnitExtensionGroup(
                new ZmLabelRenderUnitExtension(true, true, false, true),
                new ZmNameTagRenderUnitExtension()
        ));
        return unit;
    }

    @Override
    public void stopRenderUnits(boolean isContinueShowLastFrame) {
        // With isContinueShowLastFrame true, units keep their last frame instead of clearing.
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.stopRunning(isContinueShowLastFrame);
        }
    }

    @Override
    public void updateRenderUnits(int renderViewWidth, int renderViewHeight) {
        // Units learn the new surface size first, then the grid is recomputed and each unit gets
        // its new area.
        for (int i = 0; i < mUnits.size(); i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            unit.associatedSurfaceSizeChanged(renderViewWidth, renderViewHeight);
        }
        refreshUnitSizes();
    }

    /**
     * matches the units of the page to the users currently displayed on it
     */
    public void updateSubscription() {
        ZMLog.d(TAG, "updateSubscription() called");

        ArrayList<IZmUserSubscribingRenderUnit> newUnits = new ArrayList<>();

        List<CmmUser> displayUsers = getDisplayUsers(mPageContentIndex);

        int displaySize = displayUsers.size();
        // Count is taken before refreshLayoutInfo so areas match the users. Example: 3 users with
        // a maximum of 4 gives a three-unit layout, and unit 3 falls into the no-user branch.
        mVideoCountInPage = displaySize;
        //update layout for portrait and person count for old unit
        refreshLayoutInfo();

        int aspectMode = ZMVideoSettingsHelper.getVideoFilterPolicy();

        int battleMode = GreenRoomHelper.getConfInstType();

        // Only existing units are walked. If the source returns more users than there are units,
        // the extra users get no video.
        for (int i = 0, unitSize = mUnits.size(); i < unitSize; i++) {
            IZmUserSubscribingRenderUnit unit = mUnits.get(i);
            if (i < displaySize) {
                // exist new user
                CmmUser cmmUser = displayUsers.get(i);

                // A zero render info means the unit is not initialised, so it is given its area,
                // colour and user in that order.
                if (unit.getRenderInfo() == 0L) {
                    //if the unit has been released

                    ZMLog.d(TAG, "updateSubscription(), new user has joined, init and run, unit=[" + unit.getId()
                            + "], user=[" + cmmUser.getScreenName() + ", " + cmmUser.getNodeId() + "]");

                    unit.init(this, getRenderAreaForUser(cmmUser, i), battleMode);
                    unit.setBackgroundColor(mUserVideoBGColor);
                    unit.startRunning(battleMode, cmmUser.getNodeId());
                    newUnits.add(unit);
                } else if (MeetingUtil.isSameUser(
                        unit.getConfInstType(),
                        unit.getUserId(),
                        battleMode,
                        cmmUser.getNodeId())
                ) {
                    //the old unit has a user, and the user is not changed, just refresh
                    ZMLog.d(TAG, "updateSubscription(), user has updated, unit=[" + unit.getId() + "], "
                            + "user=[" + cmmUser.getScreenName() + ", " + cmmUser.getNodeId() + "]");
                    unit.updateRenderInfo(getRenderAreaForUser(cmmUser, i));
                    newUnits.add(unit);
                } else {
                    //the old unit has a different user, rerun the unit as a new user
                    ZMLog.d(TAG, "updateSubscription(), user has changed, rerun as new user, unit=[" + unit.getId() + "]," +
                            " user=[" + cmmUser.getScreenName() + ", " + cmmUser.getNodeId() + "]");
                    // The old stream is stopped while keeping its last frame. The unit is moved
                    // and then restarted for the new node id, so the slot is not blank during the
                    // switch.
                    unit.stopRunning(true);
                    unit.updateRenderInfo(getRenderAreaForUser(cmmUser, i));
                    unit.startRunning(battleMode, cmmUser.getNodeId());
                    newUnits.add(unit);
                }

                // Aspect mode is reapplied to every unit that has a user, so a changed video
                // filter policy takes effect on each refresh.
                unit.setAspectMode(aspectMode);
            } else {
                //the unit has a old user, but the user has left, so release the old unit and create a new one
                if (unit.getRenderInfo() != 0L) {
                    ZMLog.d(TAG, "updateSubscription(), user has left, release the old unit and create a new one, unit=[" + unit.getId() + "]");
                    String unitId = unit.getId();
                    unit.release();
                    unit = createUnit(unitId);
                }
                newUnits.add(unit);
            }
        }
        mUnits = newUnits;
    }

    @NonNull
    public List<CmmUser> getDisplayUsers(int pageIndex) {
        // Without a source the list is empty, so every active unit is released on the next
        // updateSubscription.
        if (mIUserSource == null) {
            return new ArrayList<>();
        }
        // The source always receives the page maximum, not the current count, so it decides how
        // many users fill the page.
        return mIUserSource.getDisplayUsers(
                pageIndex,
                EditComponentAction.getInstance().getMaxVideoCountInPage()
        );
    }

    @NonNull
    public ArrayList<IZmUserSubscribingRenderUnit> getUnits() {
        return mUnits;
    }

    public void setUserSource(@Nullable IUserSource userSourceHelper) {
        this.mIUserSource = userSourceHelper;
    }

    /**
     * Unlike onPageContentIndexChanged, this does not start, stop or resubscribe anything.
     */
    public void initPageContentIndex(int pageContentIndex) {
        mPageContentIndex = pageContentIndex;
    }

    public int getPageContentIndex() {
        return mPageContentIndex;
    }

    public class OnGestureListener extends ZmGestureDetector.SimpleZmOnGestureListener {

        private OnGestureListener() {
        }

        @Override
        public void onClick(float x, float y) {
            super.onClick(x, y);
            // The click position is ignored; the listener only learns that a click occurred.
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
            // The first unit whose area contains the truncated point wins. Its user id is reported
            // even when the user lookup returns null.
            for (IZmUserSubscribingRenderUnit unit : mUnits) {
                if (unit.getRenderUnitArea().contains((int)x, (int)y)) {
                    CmmUser cmmUser = ConfInstMgr.getInstance().getConfInst().getUserById(unit.getUserId());
                    ZMLog.d(TAG, "onDoubleClick(): user="
                            + (cmmUser == null ? "null" : cmmUser.getScreenName()));
                    mOnUserActionListener.onDoubleClickUser(unit.getConfInstType(), unit.getUserId());
                    break;
                }
            }
        }
    }

    /**
     * onDoubleClickUser receives the unit's conference instance type and node id; onClick carries
     * no position.
     */
    public interface IOnUserActionListener {
        void onDoubleClickUser(int confInstType, long nodeID);
        void onClick();
    }
}
