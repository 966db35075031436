/*
 * Shows, in a bottom sheet, the users of one conference app chosen by list position from the
 * argument bundle, with a header row for the app above them. onViewCreated loads the arguments
 * first, which gives the shared adapter the chosen helper and its user list, and then attaches
 * that adapter to the recycler view. The adapter keeps position 0 for the header, so the user at
 * data index i sits at adapter position i + 1. Subclasses decide what the back button does.
 * onIconChanged stores a new icon path on the selected helper, and refreshHeader rebinds row 0.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ConfAppMgrProvider;
import app.drawing.ParameterChecker;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.confapp.CmmConfAppMgr.UserInfo;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.AppIconUpdate;
import us.zoom.videomeetings.R;

public abstract class BaseAppUsersBottomSheet extends ZMBaseBottomSheetFragment {

    private static final String TAG = "ZmBaseAppUsersBottomSheet";

    /**
     * Bundle key under which callers store the int index into the conf app helper list; readers
     * and writers must use this exact string.
     */
    public static final String POSITION_ARG = "postion";

    @Nullable
    private RecyclerView recyclerView;

    @Nullable
    private View backButton;

    @Nullable
    private ConfAppItemHelper selectedHelper;

    @NonNull
    public List<UserInfo> userInfos = new ArrayList<>();

    /**
     * Built when the fragment instance is constructed and stays empty until loadArguments gives it
     * a helper and data.
     */
    @NonNull
    public UserListAdapter userAdapter = new UserListAdapter(getContext());

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Bundle.getInt returns 0 when the key is absent, so a missing position selects the first
        // helper.
        int position = bundle.getInt(POSITION_ARG);

        CmmConfAppMgr confAppMgr = ConfAppMgrProvider.getConfAppMgr();
        if (confAppMgr == null) {
            return;
        }

        List<ConfAppItemHelper> helperList = confAppMgr.getConfAppItemHelpers(true);

        // The position must be a valid index into this list; a null entry returns here and leaves
        // the adapter with no helper and no users.
        selectedHelper = helperList.get(position);
        if (selectedHelper == null) {
            return;
        }

        // The same list object is kept in userInfos and handed to the adapter, so both see the
        // same users.
        userInfos = selectedHelper.getUserInfos();
        userAdapter.setHelper(selectedHelper);
        userAdapter.setData(userInfos);
    }

    public void onIconChanged(@NonNull AppIconUpdate iconUpdate) {
        if (selectedHelper != null) {
            // Updates for any other app id are ignored.
            if (selectedHelper.getConfAppItem().getId().equals(iconUpdate.getAppId())) {
                String filePath = iconUpdate.getIconLocalPath();
                // An empty or null path keeps the icon path the helper already has.
                if (ZmStringUtils.isEmptyOrNull(filePath)) {
                    return;
                }

                selectedHelper.setIconLocalPath(filePath);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the adapter is attached below, so the first layout pass already has the
        // header helper and the user rows.
        loadArguments();

        recyclerView = view.findViewById(R.id.recyclerViewUsers);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            // When a screen reader is on, item animations are switched off and the adapter
            // declares stable ids.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
                recyclerView.setItemAnimator(null);
                userAdapter.setHasStableIds(true);
            }
            recyclerView.setAdapter(userAdapter);
        }

        backButton = view.findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackClicked();
                }
            });
        }
    }

    public abstract void onBackClicked();

    public void refreshHeader() {
        // The header always occupies adapter position 0, so this rebinds only the app row and
        // leaves the user rows alone.
        userAdapter.notifyItemChanged(0);
    }

    @Override
    public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.zm_app_users_bottom_sheet, parent, false);
    }

    public static class AppHeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        @Nullable
        private AvatarView iconView;

        @Nullable
        private TextView infoView;

        public AppHeaderViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(R.id.imgAppIcon);
            infoView = itemView.findViewById(R.id.txtAppInfo);
        }

        public void bind(ConfAppItemHelper helper) {
            // Any missing view or helper leaves the header showing whatever it was last bound
            // with.
            if (helper == null || iconView == null || infoView == null) {
                return;
            }

            ConfAppProtos.ConfAppItem item = helper.getConfAppItem();

            // The notice text is formatted with the app's name from its conf app item.
            String info = VideoBoxApplication.getNonNullInstance()
                    .getString(R.string.zm_third_app_notice_list_people_top_133459, item.getName());
            infoView.setText(info);

            iconView.setAvatar(helper.getAvatarParamsBuilder());
        }
    }

    public static class UserViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

        @Nullable
        public AvatarView avatarView;

        @Nullable
        public TextView nameView;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.imgUserIcon);
            nameView = itemView.findViewById(R.id.txtUserName);
        }

        public void bind(@Nullable UserInfo userInfo) {
            if (userInfo == null || nameView == null || avatarView == null) {
                return;
            }

            // A null or empty name is written as empty text, so a recycled row never keeps the
            // previous user's name.
            if (!ZmStringUtils.isEmptyOrNull(userInfo.getDisplayName())) {
                nameView.setText(userInfo.getDisplayName());
            } else {
                nameView.setText("");
            }

            avatarView.setAvatar(userInfo.getAvatarParamsBuilder());
        }
    }

    /**
     * Adds one header row in front of the user list and maps adapter positions back to data
     * indexes by subtracting one.
     */
    public static class UserListAdapter extends BaseRecyclerViewAdapter<UserInfo> {

        @Nullable
        private ConfAppItemHelper selectedHelper;

        public UserListAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public int getItemCount() {
            // One extra row for the header; for example, three users give four rows.
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the header and 2 is a user row; onCreateViewHolder relies on this
            // mapping.
            if (position == 0) {
                return 1;
            } else {
                return 2;
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View appHeaderView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_app_users_bottom_sheet_header, parent, false);

                return new AppHeaderViewHolder(appHeaderView);
            } else {
                View itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_app_with_real_time_access_people_item, parent, false);

                return new UserViewHolder(itemView);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i(TAG,
                    ParameterChecker.format("Performance, onBindViewHolder ", position));
            if (position == 0) {
                // The cast is sound because position 0 always gets view type 1 and so an
                // AppHeaderViewHolder.
                AppHeaderViewHolder appHeaderViewHolder = (AppHeaderViewHolder) holder;
                appHeaderViewHolder.bind(selectedHelper);

                return;
            }
            if (holder instanceof UserViewHolder) {
                UserViewHolder userViewHolder = (UserViewHolder) holder;

                UserInfo userInfo = getItem(position);
                userViewHolder.bind(userInfo);
            }
        }

        @Nullable
        @Override
        public UserInfo getItem(int position) {
            if (mData == null) {
                return null;
            }

            // With three users the count is 4, so positions 1 to 3 return data indexes 0 to 2,
            // while 0 or 4 return null.
            if (position > getItemCount() - 1 || position <= 0) {
                return null;
            }

            return mData.get(position - 1);
        }

        @Override
        public void update(int position, UserInfo item) {
            if (mData == null) {
                return;
            }

            // Takes a data index, not an adapter position, and refreshes the row one below it;
            // update(0, u) replaces the first user and redraws row 1.
            if (position >= mData.size() || position < 0) {
                return;
            }

            mData.set(position, item);
            notifyItemChanged(position + 1);
        }

        public void setHelper(@Nullable ConfAppItemHelper helper) {
            // Does not notify; refreshHeader or a fresh bind is needed for the header to show the
            // new helper.
            this.selectedHelper = helper;
        }
    }
}
