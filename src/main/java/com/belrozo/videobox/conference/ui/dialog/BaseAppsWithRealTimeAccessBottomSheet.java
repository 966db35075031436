/*
 * Bottom sheet listing the conference apps that have real-time access to meeting content, with a
 * header row followed by one row per app. onViewCreated loads the app helpers from the conference
 * app manager into the fragment's apps list and the adapter. Row taps either open an app's
 * learn-more link or show who uses it. When a link is not yet known, the row asks the manager for
 * it and shows a spinner. The refresh methods take AppIconUpdate events and patch matching items
 * in place, mapping list indexes to adapter rows shifted by one for the header.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ConfAppMgrProvider;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.confapp.CmmConfAppMgr.ConfAppItemHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.util.ZmViewUtil;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMHtmlUtil.OnURLSpanClickListener;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter.BaseViewHolder;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.AppIconUpdate;
import us.zoom.videomeetings.R;

public abstract class BaseAppsWithRealTimeAccessBottomSheet extends ZMBaseBottomSheetFragment {
    private static final String TAG = "ZmBaseAppsWithRealTimeAccessBottomSheet";

    @Nullable
    public RecyclerView appsList;

    @NonNull
    public List<ConfAppItemHelper> apps = new ArrayList<>();

    @NonNull
    public AppsAdapter adapter = new AppsAdapter(getContext());

    /**
     * Stores a new local icon path on every item whose app id matches and rebinds its row. Events
     * with an empty app id or icon path are ignored. For example, a match at index 2 of apps calls
     * adapter.update(2, ...), which redraws adapter row 3.
     */
    public void refreshAppIcon(@NonNull AppIconUpdate event) {
        if (appsList == null) {
            return;
        }

        String appId = event.getAppId();
        if (ZmStringUtils.isEmptyOrNull(appId) || ZmStringUtils.isEmptyOrNull(event.getIconLocalPath())) {
            return;
        }

        // Counts data indexes, not adapter rows; the header offset is applied inside
        // adapter.update.
        int position = 0;
        for (ConfAppItemHelper appItem : apps) {
            if (appItem.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(TAG, "refreshAppIcon, position = " + position);
                appItem.setIconLocalPath(event.getIconLocalPath());
                adapter.update(position, appItem);
            }
            position++;
        }
    }

    /**
     * Handles the reply to a learn-more request: clears the loading flag on matching items so
     * their rows show the open-link icon again, then opens the link. The link is opened even if no
     * item matched, but only when the list exists and the event carries a non-empty link and app
     * id.
     */
    public void refreshLearnMoreLink(@NonNull AppIconUpdate event) {
        String learnMoreLink = event.getLearnMoreLink();
        boolean hasAppList = appsList != null;
        boolean hasLearnMoreLink = !ZmStringUtils.isEmptyOrNull(learnMoreLink);
        if (hasAppList && hasLearnMoreLink) {
            String appId = event.getAppId();
            if (ZmStringUtils.isEmptyOrNull(appId)) {
                return;
            }

            int position = 0;
            for (ConfAppItemHelper appItem : apps) {
                if (appItem.getConfAppItem().getId().equals(appId)) {
                    ZMLog.i(TAG, "refreshAppLearnMore, position = " + position);
                    appItem.setLoadingLearnMoreLink(false);
                    adapter.update(position, appItem);
                }
                position++;
            }
            // Runs after the loop, so the spinner is already cleared when the link opens.
            AppEventReporter.openLink(this, learnMoreLink, "");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        appsList = view.findViewById(R.id.recyclerViewApps);
        CmmConfAppMgr instance = ConfAppMgrProvider.getConfAppMgr();
        // The list stays empty and unconfigured if there is no manager, no recycler view, or
        // prepareForAnalysis(true) returns false.
        if (instance == null || appsList == null || !CmmConfAppMgr.prepareForAnalysis(true)) {
            return;
        }
        apps = instance.getConfAppItemHelpers(true);
        adapter.setData(apps);
        appsList.setVisibility(View.VISIBLE);
        appsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // While spoken feedback is on, item animations are removed and stable ids are requested,
        // so a rebind after an icon or link update is not animated.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            appsList.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        // The adapter is attached last, after its data and the layout manager are set.
        appsList.setAdapter(adapter);

        ZMLog.i(TAG, "onViewCreated, end");
    }

    @Override
    public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet, container, false);
    }

    /**
     * Adapter whose row 0 is a header and whose rows 1..n map to data items 0..n-1. getItemCount,
     * getItem and update all apply this one-row offset.
     */
    public static class AppsAdapter extends BaseRecyclerViewAdapter<ConfAppItemHelper> {

        public AppsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, so an empty data list still shows the header.
            return super.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // View type 1 is the header and 2 an app row; onCreateViewHolder uses these to pick
            // the layout.
            if (position == 0) {
                return 1;
            }
            return 2;
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i(TAG, "Performance, onBindViewHolder " + position);
            // The header is bound from the manager, not from the data list, so it takes no item.
            if (position == 0) {
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindHeader();
                }
                return;
            }

            // The adapter position is passed on and kept by the holder, which later subtracts one
            // when opening the user list.
            if (holder instanceof AppViewHolder) {
                ((AppViewHolder) holder).bind(position, getItem(position));
            }
        }

        @Nullable
        @Override
        public ConfAppItemHelper getItem(int position) {
            // Position 0 is header
            if (mData != null && (position <= (getItemCount() - 1)) && position > 0) {
                return mData.get(position-1);
            }
            return null;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == 1) {
                View header = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false);
                return new HeaderViewHolder(header);
            } else {
                View normal = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zm_app_with_real_time_access_item, parent, false);
                return new AppViewHolder(normal);
            }
        }

        @Override
        public void update(int position, ConfAppItemHelper item) {
            // Position 0 is header
            if (mData != null && (position <= mData.size() - 1) && position >= 0) {
                mData.set(position, item);
                notifyItemChanged(position + 1);
            }
        }
    }

    /**
     * Header row showing the manager's title and summary. The summary is rendered as HTML with
     * clickable links.
     */
    public static class HeaderViewHolder extends BaseViewHolder {
        @Nullable
        private final TextView titleView;

        @Nullable
        private final TextView descView;

        public HeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtAppsTitle);
            descView = view.findViewById(R.id.txtAppsDesc);
        }

        public void bindHeader() {
            CmmConfAppMgr instance = ConfAppMgrProvider.getConfAppMgr();
            if (instance == null || titleView == null || descView == null) {
                return;
            }

            titleView.setText(ZmStringUtils.safeString(instance.getConfAppDescriptionTitle()));
            // Newlines become <br> because HTML parsing would otherwise collapse them into spaces.
            String desc = ZmStringUtils.safeString(instance.getConfAppDescriptionSummary()).replace("\n", "<br>");

            descView.setText(ZMHtmlUtil.fromHtml(descView.getContext(), desc, new OnURLSpanClickListener() {
                @Override
                public void onClick(View view, String url, String name) {
                    ZMActivity activity = ZmViewUtil.getActivityFromView(descView);
                    if (null == activity) {
                        return;
                    }

                    // Links are opened from the activity hosting the description view; the tap is
                    // dropped if that view has no activity.
                    AppEventReporter.openLink(activity, url, name);
                }
            }, false));
            // Without LinkMovementMethod the URL spans would render but not receive taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    /**
     * One app row. bind keeps the adapter position and item so that the shared click listener can
     * act on them later.
     */
    public static class AppViewHolder extends BaseViewHolder implements View.OnClickListener {
        /**
         * Adapter position of the bound row, including the header offset.
         */
        private int position = 0;

        @Nullable
        private ConfAppItemHelper appItem;

        @Nullable
        public AvatarView avatarView;
        @Nullable
        public TextView nameView;
        @Nullable
        public TextView usedByView;
        @Nullable
        public View usedByPanel;
        @Nullable
        public View progressBar;
        @Nullable
        public View openUrlView;
        @Nullable
        public View audioIcon;
        @Nullable
        public View videoIcon;
        @Nullable
        public View chatIcon;
        @Nullable
        public View filesIcon;

        public AppViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.imgAppIcon);
            nameView = itemView.findViewById(R.id.txtAppName);
            usedByView = itemView.findViewById(R.id.txtUsedBy);
            usedByPanel = itemView.findViewById(R.id.panelUsedBy);
            progressBar = itemView.findViewById(R.id.processbar);
            openUrlView = itemView.findViewById(R.id.imgOpenUrl);

            audioIcon = itemView.findViewById(R.id.icAudio);
            videoIcon = itemView.findViewById(R.id.icVideo);
            chatIcon = itemView.findViewById(R.id.icChat);
            filesIcon = itemView.findViewById(R.id.icFiles);
        }

        public void bind(int position, @Nullable ConfAppItemHelper appItem) {
            ZMLog.i(TAG, "Performance, refresh " + position + " start");

            // Binding is skipped if the layout lacks any expected view or the item is null,
            // leaving the row's previous content.
            if (avatarView == null ||
                    nameView == null ||
                    usedByView == null ||
                    usedByPanel == null ||
                    progressBar == null ||
                    openUrlView == null ||
                    audioIcon == null ||
                    videoIcon == null ||
                    chatIcon == null ||
                    filesIcon == null) {
                return;
            }

            if (appItem == null) {
                return;
            }

            this.position = position;
            this.appItem = appItem;

            CmmConfAppMgr instance = ConfAppMgrProvider.getConfAppMgr();
            if (instance == null || this.appItem == null) {
                return;
            }

            String name = this.appItem.getConfAppItem().getName();
            if (!ZmStringUtils.isEmptyOrNull(name)) {
                nameView.setText(name);
                // The open-link icon's accessibility description names the app, and is set only
                // when the name is non-empty.
                openUrlView.setContentDescription(VideoBoxApplication.getNonNullInstance()
                        .getString(R.string.zm_third_app_notice_learn_more_133459, name));
            }
            avatarView.a(this.appItem.getAvatarParamsBuilder());
            avatarView.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);

            usedByView.setVisibility(View.VISIBLE);
            usedByView.setText(this.appItem.getUsedByInfo());

            // The same listener serves the used-by panel, the open-link icon and the whole row;
            // onClick tells them apart by the view.
            usedByPanel.setOnClickListener(this);
            openUrlView.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // The spinner and the open-link icon are mutually exclusive, driven by the item's
            // loading flag, so a rebind during a pending request keeps the spinner.
            progressBar.setVisibility(this.appItem.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            openUrlView.setVisibility(this.appItem.isLoadingLearnMoreLink() ? View.GONE : View.VISIBLE);

            audioIcon.setVisibility(this.appItem.isSupportAudio() ? View.VISIBLE : View.GONE);
            videoIcon.setVisibility(this.appItem.isSupportVideo() ? View.VISIBLE : View.GONE);
            chatIcon.setVisibility(this.appItem.isSupportChat() ? View.VISIBLE : View.GONE);
            filesIcon.setVisibility(this.appItem.isSupportFiles() ? View.VISIBLE : View.GONE);

            ZMLog.i(TAG, "Performance, refresh " + position + " end");
        }

        @Override
        public void onClick(View view) {
            if (appItem == null) {
                return;
            }

            CmmConfAppMgr instance = ConfAppMgrProvider.getConfAppMgr();
            if (null == instance) {
                return;
            }

            ZMActivity activity = ZmViewUtil.getActivityFromView(view);
            if (activity == null) {
                return;
            }

            // A tap on the row or on the open-link icon opens the learn-more page. A tap on the
            // used-by panel shows the user list only when the item needs it, and otherwise also
            // opens the learn-more page.
            if (view == itemView || view == openUrlView) {
                openLearnMore(activity, instance);
            } else if (view == usedByPanel) {
                if (!appItem.needShowUserList()) {
                    openLearnMore(activity, instance);
                    return;
                }
                // Converts the adapter position back to a data index: the app in row 3 is index 2.
                ConfActivityHelper.showUserList(activity, position - 1);
            }
        }

        /**
         * A known link opens at once. Otherwise the manager is asked for it by app id and the row
         * switches to a spinner. refreshLearnMoreLink is the method here that clears that flag and
         * opens the link when an event carries it.
         */
        public void openLearnMore(@NonNull ZMActivity fragment, @NonNull CmmConfAppMgr instance) {
            if (appItem == null) {
                return;
            }
            String learnMoreLink = appItem.getConfAppItem().getLearnMoreLink();
            if (ZmStringUtils.isEmptyOrNull(learnMoreLink)) {
                instance.requestConfAppLearnMoreLink(appItem.getConfAppItem().getId());
                showLoading();
                return;
            }

            AppEventReporter.openLink(fragment, learnMoreLink, appItem.getConfAppItem().getName());
        }

        /**
         * The flag is stored on the item as well as in the views, so the loading state survives
         * the row being rebound.
         */
        private void showLoading() {
            if (appItem != null) {
                appItem.setLoadingLearnMoreLink(true);
            }

            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (openUrlView != null) {
                openUrlView.setVisibility(View.GONE);
            }
        }
    }
}
