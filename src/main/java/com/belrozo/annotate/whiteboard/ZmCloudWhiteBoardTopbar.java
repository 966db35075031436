/*
 * Runs the whiteboard top bar, which shows the document title, a state line for the current user,
 * collaborator avatars, a cloud-saving indicator, and share and more buttons. After the view is
 * attached, view-model observers drive it: load begin and end switch the layout between loading
 * and loaded, title updates store docName and rewrite the state line, and user changes refresh the
 * avatars and the DCS user popup. Clicks open the share dialog, the more popup (feedback and
 * export), the DCS user list, a saving toast or the rename dialog. docName is shared by
 * refreshState and showRenameDialog. Observers are cleared on detach, and both popups are
 * dismissed on a configuration change.
 */
package com.belrozo.annotate.whiteboard;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUserData;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.popup.PopupShowUtils;
import com.belrozo.annotate.popup.topbar.ZmWhiteboardMorePopup;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardAvatarView;
import com.belrozo.annotate.share.ZmWhiteboardShareDCSPopup;
import com.belrozo.annotate.share.ZmWhiteboardShareDialog;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.module.api.meeting.IZmMeetingService;
import us.zoom.proguard.ZmBridgeDispatcher;
import us.zoom.videomeetings.R;

public class ZmCloudWhiteBoardTopbar extends ConstraintLayout implements View.OnClickListener {

    @NonNull
    private static final String TAG = "ZmCloudWhiteBoardTopbar";
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();
    /**
     * Set only when the host activity is a ZMActivity; while it is null, observers are never
     * registered and the user-data paths return early.
     */
    @Nullable
    public ZmAnnoViewModel mViewModel;
    @Nullable
    private TextView mTitle;
    @Nullable
    private View mMoreBtn;
    @Nullable
    private ZmWhiteboardShareDCSPopup mDCSListPopup;
    @Nullable
    private ZmWhiteboardMorePopup mMorePopup;
    @Nullable
    private ZmWhiteboardAvatarView avatarView;
    @Nullable
    private ImageView ivCloudSaving;
    @Nullable
    private TextView tvState;
    /**
     * The last title passed to updateTitle, with an empty title replaced by the default name.
     * refreshState formats it into the phone state text, and showRenameDialog passes it to the
     * dialog.
     */
    private String docName;


    public ZmCloudWhiteBoardTopbar(@NonNull Context context) {
        this(context, null);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ZmCloudWhiteBoardTopbar(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(@Nullable Context context) {
        if (context == null) {
            return;
        }
        inflate(context, R.layout.zm_whiteboard_topbar, this);
        setBackgroundColor(context.getResources().getColor(R.color.zm_white));
        setMinHeight(
            (int) context.getResources().getDimension(R.dimen.zm_settings_item_min_height));
        initViewModel();
        mTitle = findViewById(R.ViewIds.title);
        mTitle.setOnClickListener(this);

        View shareBtn = findViewById(R.ViewIds.shareBtn);
        if (shareBtn != null) {
            shareBtn.setOnClickListener(this);
            // The share button is shown only on tablets; on phones it is GONE, although its click
            // listener stays set.
            shareBtn.setVisibility(AnnoUtil.isTablet(context) ? VISIBLE : GONE);
        }

        mMoreBtn = findViewById(R.ViewIds.moreBtn);
        if (mMoreBtn != null) {
            mMoreBtn.setOnClickListener(this);
        }

        avatarView = findViewById(R.ViewIds.avatarView);
        if (avatarView != null) {
            avatarView.setOnClickListener(this);
        }

        ivCloudSaving = findViewById(R.ViewIds.ivCloudSaving);
        if (ivCloudSaving != null) {
            ivCloudSaving.setOnClickListener(this);
        }

        tvState = findViewById(R.ViewIds.tvState);
    }

    private void initViewModel() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activityFromView);
        }
    }

    /**
     * Pushes the current user data only to targets that are on screen: the avatar view when it is
     * VISIBLE, and the DCS popup while it is showing. Hidden targets get fresh data later, because
     * setLoadingState calls this after changing avatar visibility and showDCSListPopup loads the
     * list itself.
     */
    private void notifyDataChange() {
        ZMLog.d(TAG, "notifyDataChange: ");
        if (mViewModel == null) {
            return;
        }
        ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        if (avatarView != null && avatarView.getVisibility() == VISIBLE) {
            avatarView.showList(annoUserData.getDCSUserAvatarViewList(),
                annoUserData.getRealUserCount());
        }

        if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
            mDCSListPopup.showList(annoUserData.getShowDCSUserList());
        }
    }

    private void onCurrentUserUpdate() {
        // The state line is refreshed first, because the user's role decides the tablet text.
        refreshState();
        if (mViewModel != null) {
            // fetch dcs user list
            mViewModel.fetchDCSList(true);
            notifyDataChange();
        }
    }

    private void refreshAvatar() {
        if (avatarView != null && avatarView.getVisibility() == VISIBLE) {
            avatarView.refresh();
        }
        if (mDCSListPopup != null && mDCSListPopup.isShowing()) {
            mDCSListPopup.refresh();
        }
    }

    /**
     * Builds the state text. On a phone it always uses the viewing string formatted with docName,
     * whatever the role. On a tablet, role values 0, 2 and 4 each select their own string, and any
     * other role leaves stateStr null.
     */
    private void refreshState() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }
        AnnotationProtos.UserInfoAndPrivilege currentUser = annotationMgr.getAnnoUIControllerMgr().getCDCUser();
        if (currentUser == null) {
            return;
        }
        Context context = getContext();
        if (tvState == null || context == null) {
            return;
        }
        String stateStr = null;
        if (!AnnoUtil.isTablet(context)) {
            stateStr = String.format(context.getString(R.string.zm_dashboard_state_viewing_phone_289013), docName);
        } else {
            switch (currentUser.getUserRole()) {
                case 0:
                    stateStr = context.getString(R.string.zm_dashboard_state_collaborating_on_tablet_289013);
                    break;
                case 2:
                    stateStr = context.getString(R.string.zm_dashboard_state_co_editing_tablet_289013);
                    break;
                case 4:
                    stateStr = context.getString(R.string.zm_dashboard_state_viewing_tablet_289013);
                    break;
                default:
                    break;
            }
        }
        // A null or empty result leaves tvState with its previous text instead of clearing it.
        if (!ZmStringUtils.isEmptyOrNull(stateStr)) {
            tvState.setText(stateStr);
        }
    }

    private void reigisterViewModel() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView == null || mViewModel == null) {
            return;
        }
        HashMap<ZmAnnoLiveDataType, Observer> observerHashMap = new HashMap<>();

        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewLoadBegin, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                setLoadingState(true);
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewLoadEnd, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer status) {
                if (status == null) {
                    return;
                }
                // Only a status of 0 leaves the loading state; for example, status 0 calls
                // setLoadingState(false), and any other status keeps the loading layout.
                boolean show = status == 0;
                setLoadingState(!show);
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewShowHideTitleMenu, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean show) {
                if (show == null) {
                    return;
                }
                showHideTitleMenu(show);
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateTitle, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                if (title == null) {
                    return;
                }
                updateTitle(title);
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void unused) {
                onCurrentUserUpdate();
            }
        });
        //avatar List
        observerHashMap.put(ZmAnnoLiveDataType.AnnoNewUserDataListChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean obj) {
                if (obj == null) {
                    // A null value is reported through ZmExceptionDumpUtils and then ignored; the
                    // return keeps a null from reaching notifyDataChange.
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewUserDataListCHanged");
                    return;
                }
                notifyDataChange();
            }
        });
        observerHashMap.put(ZmAnnoLiveDataType.AnnoDcsAvatarChanged, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean avatarChanged) {
                if (avatarChanged == null) {
                    ZmExceptionDumpUtils.throwNullPointException("AnnoNewUserDataListCHanged");
                    return;
                }
                // A change to the avatars only redraws the views that are currently shown and does
                // not re-push the user lists.
                refreshAvatar();
            }
        });
        mLiveDataImpl.addObservers(activityFromView, activityFromView, mViewModel,
            true, observerHashMap);
    }

    private void setLoadingState(boolean loading) {
        // show is true only on a tablet that is not loading, so on a phone the title, avatars and
        // cloud icon are always hidden. For example, a tablet with loading false gives show true,
        // and then the title, avatars and cloud icon become visible.
        boolean show = getContext() != null && AnnoUtil.isTablet(getContext()) && !loading;
        if (mTitle != null) {
            mTitle.setVisibility(show ? VISIBLE : GONE);
        }

        ConstraintSet constraintSet = new ConstraintSet();
        if (tvState != null) {
            // Cloning the current layout means that applyTo changes only the END anchor of
            // tvState. The state text ends at the title while the title is shown, and otherwise
            // stretches to the more button.
            constraintSet.clone(this);
            if (show) {
                if (mTitle != null) {
                    constraintSet.connect(tvState.getId(), ConstraintSet.END,
                        mTitle.getId(), ConstraintSet.START);
                }
            } else {
                if (mMoreBtn != null) {
                    constraintSet.connect(tvState.getId(), ConstraintSet.END,
                        mMoreBtn.getId(), ConstraintSet.START);
                }
            }
            constraintSet.applyTo(this);
        }

        if (avatarView != null) {
            avatarView.setVisibility(show ? VISIBLE : GONE);
            // notifyDataChange runs after the visibility is set, so an avatar view that has just
            // become visible receives the list at once.
            notifyDataChange();
        }

        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        if (annotationMgr == null) {
            return;
        }

        if (mMoreBtn != null) {
            // The more button depends only on loading, not on the tablet check, but this line is
            // reached only when a ZmAnnotationMgr instance exists.
            mMoreBtn.setVisibility(!loading ? VISIBLE : GONE);
        }
        boolean isCloudSaving = annotationMgr.getAnnoUIControllerMgr().onGetCloudSavingSetting();
        Context context = getContext();
        if (ivCloudSaving != null && context != null) {
            if (show) {
                ivCloudSaving.setVisibility(VISIBLE);
                // The drawable and content description follow the cloud-saving setting that is
                // read at the time of the call; they are not updated again until the next
                // setLoadingState.
                if (isCloudSaving) {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_saved));
                } else {
                    ivCloudSaving.setImageResource(R.drawable.zm_ic_whiteboard_cloud_no_saved);
                    ivCloudSaving.setContentDescription(context.getString(R.string.zm_whiteboad_cloud_saving_no_saved));
                }
            } else {
                ivCloudSaving.setVisibility(GONE);
            }
        }

    }

    private void showDCSListPopup() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mViewModel == null) {
            return;
        }
        ZmAnnoUserData annoUserData = mViewModel.getAnnoUserData();
        // When there are no users to show, no popup is created or opened.
        if (annoUserData.getShowDCSUserList().isEmpty()) {
            return;
        }
        // The popup is created once and reused; onConfigurationChanged only dismisses it, so it is
        // kept for later clicks.
        if (mDCSListPopup == null) {
            mDCSListPopup = new ZmWhiteboardShareDCSPopup(context);
        }
        mDCSListPopup.showList(annoUserData.getShowDCSUserList());
        if (avatarView != null) {
            // The popup is anchored to the avatar view, with its top as the offset; it is not
            // shown when avatarView is missing.
            PopupShowUtils.showBottomPopup(mDCSListPopup, context, avatarView, avatarView.getTop(), 0, 0);
        }
    }

    private void showHideTitleMenu(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    private void showMorePopup() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mMorePopup == null) {
            mMorePopup = new ZmWhiteboardMorePopup(context);
        }
        // The listener is replaced each time the popup is opened, so it always refers to this bar.
        mMorePopup.setListener(new ZmWhiteboardMorePopup.OnMoreListener() {
            @Override
            public void onFeedback() {
                IZmMeetingService service = ZmBridgeDispatcher.getInstance()
                    .getService(IZmMeetingService.class);

                if (service == null) {
                    ZmExceptionDumpUtils.throwNullPointException("onFeedback");
                    return;
                }
                Context context = ZmUIUtils.getActivityFromView(ZmCloudWhiteBoardTopbar.this);
                // The feedback page opens only when the host activity is a ZMActivity; otherwise
                // the click does nothing.
                if (context instanceof ZMActivity) {
                    service.showWebPage((ZMActivity) context,
                        ZmAnnoUtils.getNewWhiteboardFeedbackUrl(),
                        context.getString(R.string.zm_whiteborad_feedback_289013));
                }
            }

            @Override
            public void onExport() {
                tryToSavePhoto();
            }
        });
        if (mMoreBtn != null) {
            PopupShowUtils.showBottomPopup(mMorePopup, context, mMoreBtn, mMoreBtn.getTop(), 0, 0);
        }
    }

    private void showRenameDialog() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView == null) {
            return;
        }
        ZmWhiteBoardRenameDialog.showDialog(activityFromView.getSupportFragmentManager(), docName);
    }

    private void showSavingToast() {
        ZmAnnotationMgr annotationMgr = ZmAnnotationMgr.getInstance();
        Context context = getContext();
        if (annotationMgr == null || context == null) {
            return;
        }

        // The toast is placed at the top of the screen and pushed down by this dimension so it
        // clears the bar.
        int toastOffsetY = (int) context.getResources().getDimension(R.dimen.zm_margin_super_large_size);
        ZMToast.show(context, context.getString(
                annotationMgr.getAnnoUIControllerMgr().onGetCloudSavingSetting() ? R.string.zm_whiteboad_cloud_saving_saved
                        : R.string.zm_whiteboad_cloud_saving_no_saved),
                Toast.LENGTH_SHORT, Integer.valueOf(Gravity.TOP), 0, toastOffsetY);
    }

    private void showShareDialog() {
        FragmentActivity activityFromView = ZmUIUtils.getActivityFromView(this);
        if (activityFromView == null) {
            return;
        }
        ZmWhiteboardShareDialog.show(activityFromView.getSupportFragmentManager());
    }

    private void tryToSavePhoto() {
        ZmAnnoUtils.notifyToSave();
    }

    private void updateTitle(String title) {
        // A null or empty title is replaced by the default document name when a context is
        // available.
        if (ZmStringUtils.isEmptyOrNull(title) && getContext() != null) {
            title = getContext().getString(R.string.zm_dashboard_create_default_name_296308);
        }
        docName = title;
        if (mTitle != null) {
            mTitle.setText(title);
        }
        // Refreshed after docName changes, so the phone state text shows the new title.
        refreshState();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        reigisterViewModel();
    }

    @Override
    public void onClick(@Nullable View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.ViewIds.shareBtn) {
            showShareDialog();
        } else if (id == R.ViewIds.moreBtn) {
            showMorePopup();
        } else if (id == R.ViewIds.avatarView) {
            showDCSListPopup();
        } else if (id == R.ViewIds.ivCloudSaving) {
            showSavingToast();
        } else if (id == R.ViewIds.title) {
            // Tapping the title opens the rename dialog only when AnnoUtil.canRenamePage() allows
            // it.
            if (AnnoUtil.canRenamePage()) {
                showRenameDialog();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both popups are dismissed on a configuration change; the next click opens them again and
        // positions them against the new layout.
        if (mMorePopup != null) {
            mMorePopup.dismiss();
        }
        if (mDCSListPopup != null) {
            mDCSListPopup.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the observers added in reigisterViewModel; a later attach registers a new set.
        mLiveDataImpl.unInitLiveDatas();
    }
}
