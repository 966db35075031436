/*
 * Bottom sheet that lists in-meeting apps below a header row. onViewCreated has the app manager
 * prepare its data, keeps the item helpers in confAppItems, hands them to AppsAdapter and
 * registers a listener for icon downloads and learn-more links. Those callbacks are posted to a
 * main-looper handler, which finds each helper with a matching app id, updates it and refreshes
 * its row through adapter.update. The adapter shifts every data index by one because position 0 is
 * the header. AppViewHolder handles clicks by opening a learn-more link, or by requesting one and
 * showing a spinner until refreshLearnMore clears the loading flag.
 */
package us.zoom.internal.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.view.AppUserListFragment;
import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

import app.ConfAppMgrProvider;
import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMHtmlUtil;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.pinnedsectionrecyclerview.BaseRecyclerViewAdapter;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.AppIconUpdate;
import us.zoom.proguard.AppLinkLauncher;
import us.zoom.proguard.ConfAppEvents;
import us.zoom.videomeetings.R;

/**
 * SDK API List UI for Apps In-meeting
 */
public class RealTimeAccessBottomSheet extends ZMBaseBottomSheetFragment {

    /**
     * Assigned only when onViewCreated gets past its early returns, and removed in onDestroyView.
     */
    private ConfAppEvents.ConfAppListener listener;

    @Nullable
    private RecyclerView appsList;

    @NonNull
    public List<CmmConfAppMgr.ConfAppItemHelper> confAppItems = new ArrayList<>();

    @NonNull
    public AppsAdapter adapter = new AppsAdapter(getContext());

    /**
     * App-event callbacks are posted here so that views are changed on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * The row at adapter position 0, showing the description title and summary from the app
     * manager.
     */
    public static class HeaderViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        @Nullable
        private final TextView titleView;

        @Nullable
        private final TextView descView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtAppsTitle);
            descView = itemView.findViewById(R.id.txtAppsDesc);
        }

        /**
         * Newlines in the summary become <br> before HTML parsing, because HTML treats plain
         * newlines as spaces. Link taps resolve the activity from the view and open through
         * AppLinkLauncher.
         */
        public void bindHeader() {
            CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();
            if (appMgr == null || titleView == null || descView == null) {
                return;
            }
            titleView.setText(ZmStringUtils.safeString(
                    appMgr.getConfAppDescriptionTitle()));
            String desc = ZmStringUtils.safeString(
                    appMgr.getConfAppDescriptionSummary()).replace("\n", "<br>");
            descView.setText(ZMHtmlUtil.fromHtml(descView.getContext(),
                    desc, new ZMHtmlUtil.OnURLSpanClickListener() {
                @Override
                public void onClick(View widget, String url, String text) {
                    FragmentActivity activity = ZmUIUtils
                            .getActivityFromView(descView);
                    if (activity != null) {
                        AppLinkLauncher.openLink(activity, url, text);
                    }
                }
            },false));
            // Without this movement method the link spans in the text would not react to taps.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * One app row. The holder itself is the click listener for the whole row, the used-by panel
     * and the learn-more icon, and it branches on which view was clicked.
     */
    public static class AppViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder
            implements View.OnClickListener {

        @Nullable
        public AvatarView avatarView;
        @Nullable
        public TextView appNameView;
        @Nullable
        public TextView usedByView;
        @Nullable
        public View userListPanel;
        @Nullable
        public View progressBar;
        @Nullable
        public View learnMoreView;

        @Nullable
        public View audioIcon;
        @Nullable
        public View videoIcon;
        @Nullable
        public View chatIcon;
        @Nullable
        public View filesIcon;

        /**
         * The helper of the currently bound row; clicks act on it, and it stays null until a bind
         * gets past its checks.
         */
        @Nullable
        private CmmConfAppMgr.ConfAppItemHelper boundHelper;

        /**
         * The adapter position of this row, so the first app is 1 because the header holds 0.
         */
        private int position = 0;

        public AppViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.imgAppIcon);
            appNameView = itemView.findViewById(R.id.txtAppName);
            usedByView = itemView.findViewById(R.id.txtUsedBy);
            userListPanel = itemView.findViewById(R.id.panelUsedBy);
            progressBar = itemView.findViewById(R.id.processbar);
            learnMoreView = itemView.findViewById(R.id.imgOpenUrl);

            audioIcon = itemView.findViewById(R.id.icAudio);
            videoIcon = itemView.findViewById(R.id.icVideo);
            chatIcon = itemView.findViewById(R.id.icChat);
            filesIcon = itemView.findViewById(R.id.icFiles);
        }

        public void bind(int index, @Nullable CmmConfAppMgr.ConfAppItemHelper helper) {
            ZMLog.i("SDKZmAppsWithRealTimeAccessBottomSheet",
                    "Performance, refresh " + index + " start");

            // If any view is missing from the inflated layout, the row is left unbound.
            if (avatarView == null || appNameView == null || usedByView == null ||
                    userListPanel == null || progressBar == null || learnMoreView == null ||
                    audioIcon == null || videoIcon == null || chatIcon == null || filesIcon == null) {
                return;
            }

            if (helper == null) {
                return;
            }

            this.position = index;
            this.boundHelper = helper;

            CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();

            if (appMgr == null || boundHelper == null) {
                return;
            }

            String appName = boundHelper.getConfAppItem()
                    .getName();
            // Name and content description are set only for a non-empty name; otherwise the views
            // keep whatever an earlier bind set.
            if (!ZmStringUtils.isEmptyOrNull(appName) && appNameView != null) {
                appNameView.setText(appName);
                if (learnMoreView != null) {
                    learnMoreView.setContentDescription(VideoBoxApplication.getNonNullInstance()
                            .getString(R.string.zm_third_app_notice_learn_more_133459, appName));
                }
            }
            avatarView.show(boundHelper.getAvatarParamsBuilder());
            avatarView.setVisibility(View.VISIBLE);
            appNameView.setVisibility(View.VISIBLE);
            usedByView.setVisibility(View.VISIBLE);
            usedByView.setText(boundHelper.getUsedByInfo());
            userListPanel.setOnClickListener(this);
            learnMoreView.setOnClickListener(this);
            itemView.setOnClickListener(this);
            // The spinner and the learn-more icon are mutually exclusive and follow the helper's
            // loading flag, so a rebind after the flag is cleared swaps them back.
            progressBar.setVisibility(boundHelper.isLoadingLearnMoreLink() ? View.VISIBLE : View.GONE);
            learnMoreView.setVisibility(boundHelper.isLoadingLearnMoreLink() ? View.GONE : View.VISIBLE);

            audioIcon.setVisibility(boundHelper.isSupportAudio() ? View.VISIBLE : View.GONE);
            videoIcon.setVisibility(boundHelper.isSupportVideo() ? View.VISIBLE : View.GONE);
            chatIcon.setVisibility(boundHelper.isSupportChat() ? View.VISIBLE : View.GONE);
            filesIcon.setVisibility(boundHelper.isSupportFiles() ? View.VISIBLE : View.GONE);

            ZMLog.i("SDKZmAppsWithRealTimeAccessBottomSheet",
                    "Performance, refresh " + index + " end");
        }

        @Override
        public void onClick(View v) {

            if (boundHelper == null) {
                return;
            }

            CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();
            if (appMgr == null) {
                return;
            }

            FragmentActivity activity = ZmUIUtils.getActivityFromView(v);
            // The instanceof test also rejects a null activity.
            if (!(activity instanceof FragmentActivity)) {
                return;
            }
            // The row and the learn-more icon both open learn more; the used-by panel opens the
            // user list only when the helper asks for it, and otherwise falls back to learn more.
            if (v == itemView || v == learnMoreView) {
               openLearnMore(activity, appMgr);
            } else if (v == userListPanel){
                if (!boundHelper.needShowUserList()) {
                    openLearnMore(activity, appMgr);
                } else {
                    // position - 1 turns the adapter position into the app's data index, e.g. row
                    // 1 becomes index 0.
                    AppUserListFragment.show(activity.getSupportFragmentManager(), position - 1);
                }
            }
        }

        /**
         * With no link cached, the link is requested by app id and the spinner is shown;
         * refreshLearnMore clears the flag once the link arrives. With a link, it opens directly.
         */
        public void openLearnMore(@NonNull Activity activity, @NonNull CmmConfAppMgr appMgr) {
            if (boundHelper == null) {
                return;
            }
            String link = boundHelper.getConfAppItem().getLearnMoreLink();
            if (ZmStringUtils.isEmptyOrNull(link)) {
                appMgr.requestConfAppLearnMoreLink(boundHelper.getConfAppItem().getId());
                showLoadingLearnMore();
            } else {
                AppLinkLauncher.openLink(activity, link, boundHelper.getConfAppItem().getName());
            }
        }

        /**
         * The flag is also set on the helper, so a rebind of this row keeps showing the spinner.
         */
        private void showLoadingLearnMore() {
            if (boundHelper != null) {
                boundHelper.setLoadingLearnMoreLink(true);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (learnMoreView != null) {
                learnMoreView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts one header before the data: position 0 is the header, and position n shows mData.get(n
     * - 1).
     */
    public static class AppsAdapter extends BaseRecyclerViewAdapter<CmmConfAppMgr.ConfAppItemHelper> {

        public AppsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemCount() {
            // One extra row for the header, e.g. three apps give four rows.
            return super.getItemCount() + 1;
        }

        @Override
        public boolean hasHeader() {
            return true;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                // Type 1 is the header and type 2 is an app row; onCreateViewHolder picks the
                // layout by these same numbers.
                return 1;
            }
            return 2;
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            if (viewType == 1) {
                holder = new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet_header, parent, false));
            } else {
                holder = new AppViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.zm_app_with_real_time_access_item, parent, false));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            ZMLog.i("SDKZmAppsWithRealTimeAccessBottomSheet",
                    "Performance, onBindViewHolder " + position);

            if (position == 0) {
                if (holder instanceof HeaderViewHolder) {
                    ((HeaderViewHolder) holder).bindHeader();
                }
            } else if (holder instanceof AppViewHolder){
                ((AppViewHolder) holder).bind(position, getItem(position));
            }
        }

        @Nullable
        @Override
        public CmmConfAppMgr.ConfAppItemHelper getItem(int position) {
            // Rejects the header position 0 and anything past the last row; with three apps,
            // positions 1 to 3 map to indices 0 to 2.
            if (mData == null || position > getItemCount() - 1 || position <= 0) {
                return null;
            }

            return mData.get(position - 1);
        }

        @Override
        public void update(int position, CmmConfAppMgr.ConfAppItemHelper newItem) {
            // Takes a data index, not an adapter position, and notifies position + 1 so the
            // refresh skips the header; e.g. index 0 redraws row 1.
            if (mData == null || position > mData.size() - 1 || position < 0) {
                return;
            }

            mData.set(position, newItem);
            notifyItemChanged(position + 1);
        }
    }

    /**
     * dismiss this fragment.
     */
    public static boolean dismissSheet(@Nullable FragmentManager manager) {
        // Uses logTag as the fragment tag, the same tag that showSheet shows under.
        return dismiss(manager, logTag);
    }

    /**
     * show this fragment.
     */
    public static void showSheet(@Nullable FragmentManager manager) {
        // showNow runs only when the base-class shouldShow check allows it for this tag.
        if (shouldShow(manager, logTag, null)) {
            new RealTimeAccessBottomSheet()
                    .showNow(manager, logTag);
        }
    }

    @Nullable
    @Override
    public View onGetContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.zm_apps_with_real_time_access_bottom_sheet,
                container, false);
    }

    /**
     * Serves both as the log tag and as the fragment tag for showSheet and dismissSheet.
     */
    public static final String logTag = "SDKZmAppsWithRealTimeAccessBottomSheet";

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(logTag, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);

        appsList = view.findViewById(R.id.recyclerViewApps);

        CmmConfAppMgr appMgr = ConfAppMgrProvider.getConfAppMgr();
        if (appMgr == null || appsList == null) {
            return;
        }
        // prepareForAnalysis(true) must succeed before the helpers are read; on failure the sheet
        // stays open with no list and no listener.
        boolean isSuccess = appMgr.prepareForAnalysis(true);
        if (!isSuccess) {
            return;
        }
        confAppItems = appMgr.getConfAppItemHelpers(true);
        adapter.setData(confAppItems);
        appsList.setVisibility(View.VISIBLE);
        appsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // With spoken feedback on, item animations are turned off and stable ids are requested, so
        // row updates do not animate.
        if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(getContext())) {
            appsList.setItemAnimator(null);
            adapter.setHasStableIds(true);
        }
        appsList.setAdapter(adapter);
        ZMLog.i(logTag, "onViewCreated, end");

        // Each callback wraps its arguments in an AppIconUpdate, with an empty string for the
        // field it does not use, and posts the work to the main thread.
        listener = new ConfAppEvents.ConfAppListenerAdapter() {
            @Override
            public void onConfAppIconDownloaded(boolean isSuccess, String appId, String localPath) {
                postIconRefresh(new AppIconUpdate(isSuccess, appId, localPath, ""));
            }

            @Override
            public void onConfAppLearnMoreLinkReceived(boolean isSuccess, String appId, String link) {
                postLearnMoreRefresh(new AppIconUpdate(isSuccess, appId, "", link));
            }
        };
        ConfAppEvents.getInstance().addListener(listener);
    }

    private void postIconRefresh(@NonNull AppIconUpdate event) {
        // Nothing is posted once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshAppIcon(event);
            }
        });
    }

    private void postLearnMoreRefresh(@NonNull AppIconUpdate event) {
        if (getActivity() == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshLearnMore(event);
            }
        });
    }

    private void refreshAppIcon(@NonNull AppIconUpdate event) {
        if (appsList == null) {
            return;
        }
        String appId = event.getAppId();
        // A download counts only if both the app id and the local path are non-empty; the event's
        // own success flag is not checked.
        boolean isSuccess = !ZmStringUtils.isEmptyOrNull(appId)
                && !ZmStringUtils.isEmptyOrNull(event.getIconLocalPath());
        if (!isSuccess) {
            return;
        }

        int index = 0;
        // The whole list is scanned, so every helper with a matching id is updated; index is the
        // data index that update shifts past the header.
        for (CmmConfAppMgr.ConfAppItemHelper helper : confAppItems) {
            if (helper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(logTag,
               "refreshAppIcon, position = " + index);
                helper.setIconLocalPath(event.getIconLocalPath());
                this.adapter.update(index, helper);
            }
            index ++;
        }
    }

    private void refreshLearnMore(@NonNull AppIconUpdate event) {
        String link = event.getLearnMoreLink();
        if (appsList == null || ZmStringUtils.isEmptyOrNull(link)) {
            return;
        }

        String appId = event.getAppId();
        if (ZmStringUtils.isEmptyOrNull(appId)) {
            return;
        }

        int index = 0;
        for (CmmConfAppMgr.ConfAppItemHelper helper : confAppItems) {
            if (helper.getConfAppItem().getId().equals(appId)) {
                ZMLog.i(logTag,
                        "refreshAppLearnMore, position = " + index);
                // Clearing the flag lets the rebind triggered by update show the learn-more icon
                // again instead of the spinner.
                helper.setLoadingLearnMoreLink(false);
                this.adapter.update(index, helper);
            }
            index ++;
        }

        // Reported once for each received link, even when no app in the list matched the id.
        AppEventReporter.report(this, link, "");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener stops app events from reaching this fragment after its views are
        // destroyed.
        ConfAppEvents.getInstance().removeListener(listener);
    }
}
