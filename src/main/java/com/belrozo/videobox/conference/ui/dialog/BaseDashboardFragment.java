/*
 * Shows a paged, searchable grid of cloud whiteboard documents in a no-title dialog and hands the
 * user's pick to a subclass through onItemSelected. Searching, pull-to-refresh, the retry link and
 * reaching the end of the list all go through requestDocuments, which asks the default
 * conference's cloud document manager for one page of PAGE_SIZE results. Results are pushed back
 * in through the public methods appendDocuments, onSearchFailed and finishLoading. The page
 * counter is shared state: a forced request resets it to 1 and clears the list, and each appended
 * batch advances it. onDocumentStatusChanged refreshes thumbnails in place, and updateSpanCount
 * resizes the grid when the configuration changes.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.confapp.CmmCloudDocumentMgr;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.util.ImageLoaderMgr;
import com.belrozo.videobox.util.RoundedCornersTransformation;
import com.belrozo.videobox.view.ZMSearchBar;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMSpanny;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.BaseViewHolder;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnLoadMoreListener;
import us.zoom.androidlib.widget.baseadapter.loadmore.BaseLoadMoreView;
import us.zoom.androidlib.widget.baseadapter.module.BaseLoadMoreModule;
import us.zoom.androidlib.widget.baseadapter.module.LoadMoreModule;
import us.zoom.videomeetings.R;

public abstract class BaseDashboardFragment extends ZMDialogFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "ZmBaseDashboardFragment";
    /**
     * Number of documents asked for per request; appendDocuments treats a batch smaller than this
     * as the last page.
     */
    private static final int PAGE_SIZE = 12;

    /**
     * Bundle key under which the search text survives recreation, so a restored dialog searches
     * with the same keyword.
     */
    private static final String SEARCH_TEXT_KEY = "KEY_SEARCH_KEY";
    private static final int DIALOG_STYLE = STYLE_NO_TITLE;


    @Nullable
    private ZMSearchBar searchBar;
    @Nullable
    private View closeButton;
    @Nullable
    private View createButton;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private SwipeRefreshLayout refreshLayout;
    @Nullable
    private DashboardAdapter adapter;

    @Nullable
    private TextView statusView;

    /**
     * 1-based page number sent with the next request; forced requests reset it to 1 and
     * appendDocuments increments it after each batch.
     */
    private int page = 1;
    /**
     * Receives the chosen document's id and name, or an empty id and the localized default name
     * when the create button is tapped.
     */
    public abstract void onItemSelected(String docId, String docName);

    /**
     * Called once from onViewCreated, right after the first document request has been sent.
     */
    public abstract void loadData();

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.btnClose) {
            finishFragment(true);
        } else if (v.getId() == R.id.llCreate) {
            // The create button goes through the same callback as picking an existing item, marked
            // only by the empty id.
            onItemSelected("", getString(R.string.zm_dashboard_create_default_name_296308));
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Display width changes on rotation, so the tablet column count is recomputed.
        updateSpanCount();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DIALOG_STYLE, R.style.ZMDialog_NoTitle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Views are bound and listeners attached here, so the view fields are non-null only after
        // this runs and only for ids present in the layout.
        View view = inflater.inflate(R.layout.zm_dashboard, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over from page 1 with the current search text.
        requestDocuments(true);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (searchBar != null) {
            String text = searchBar.getText();
            outState.putString(SEARCH_TEXT_KEY, text);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Text is restored before the first request below, so that request already uses the
        // restored keyword.
        if (savedInstanceState != null) {
            if (searchBar != null) {
                searchBar.setText(savedInstanceState.getString(SEARCH_TEXT_KEY));
            }
        }
        // Forced first load: clears the list, disables paging, shows the spinner and resets the
        // page to 1.
        requestDocuments(true);
        loadData();
    }

    private void reloadCloudDocuments() {
        requestDocuments(true);
    }

    private void initViews(View view) {
        Context context = view.getContext();
        if (context == null) {
            return;
        }
        searchBar = view.findViewById(R.id.searchBar);
        closeButton = view.findViewById(R.id.btnClose);
        createButton = view.findViewById(R.id.llCreate);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        refreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);

        if (searchBar != null) {
            searchBar.getEditText().setTextColor(ContextCompat.getColor(searchBar.getContext(),
                    R.color.zm_v2_txt_primary));

            // Focus is taken from the search field; the RecyclerView requests it further down.
            searchBar.getEditText().clearFocus();

            searchBar.setOnSearchBarListener(new ZMSearchBar.SearchBarListener() {
                @Override
                public void onClearSearch() {
                    // Clearing the search reruns the query from page 1 with whatever text the bar
                    // now holds.
                    reloadCloudDocuments();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                }

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard search action starts a query; typing alone does not.
                    // Returning false leaves the event to the default handling.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        searchCloudDocuments();
                    }
                    return false;
                }
            });
        }

        if (closeButton != null) {
            closeButton.setOnClickListener(this);
        }

        if (createButton != null) {
            createButton.setOnClickListener(this);
        }

        if (refreshLayout != null) {
            // Pull distance for the refresh indicator, in pixels.
            refreshLayout.setSlingshotDistance(200);
            refreshLayout.setOnRefreshListener(this);
        }

        if (recyclerView != null) {
            recyclerView.requestFocus();
            updateSpanCount();

            // The guard keeps spacing from stacking if this runs on a RecyclerView that already
            // carries a decoration.
            if (recyclerView.getItemDecorationCount() < 1) {
                // 12dp converted to pixels, for example 36px at density 3.
                int space = ZmUIUtils.dip2px(context, 12);
                recyclerView.addItemDecoration(new GridSpacingItemDecoration(space));
            }

            // Tablets get the wide item layout, phones the phone layout.
            adapter = new DashboardAdapter(ZmDeviceUtils.isTablet(context));
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                        int position) {
                    // The item is read through the fragment's adapter field rather than the
                    // listener argument; a position with no item is ignored.
                    DashboardItem item = BaseDashboardFragment.this.adapter.getItem(position);

                    if (item == null) {
                        return;
                    }

                    String docId = item.getDocId();
                    String docName = item.getDocName();

                    onItemSelected(
                            docId,
                            docName
                    );
                }
            });

            // Load-more is set up only when the adapter supplies a module; every later use checks
            // it for null as well.
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Scrolling to the end asks for the current page without clearing, and
                        // that counter has already been advanced past the last batch.
                        requestDocuments(false);
                    }
                });
                loadMoreModule.setAutoLoadMore(true);
                // Paging starts disabled so the footer cannot ask for more before the first page
                // arrives; finishLoading turns it on.
                loadMoreModule.setEnableLoadMore(false);
                loadMoreModule.setLoadMoreView(new DashboardLoadMoreView());
            }
        }
    }

    /**
     * Ends a loading round by enabling paging for later scrolls and hiding the refresh spinner;
     * does nothing once the fragment has no context.
     */
    public void finishLoading() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (adapter != null) {
            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.setEnableLoadMore(true);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends one page request. With forceUpdate the list is emptied, paging disabled, the spinner
     * shown and page reset to 1; without it the current page is requested as it stands.
     */
    private void requestDocuments(boolean forceUpdate) {

        CmmCloudDocumentMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();
        // Without a document manager nothing can be requested, so only the spinner is stopped.
        if (mgr == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }

        if (forceUpdate) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(true);
            }
            if (adapter != null) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.setEnableLoadMore(false);
                }
                // A blank view replaces the empty view while loading, so the empty tip or failure
                // text from an earlier round is not shown over the cleared list.
                adapter.setEmptyView(new View(getContext()));
                adapter.setList(new ArrayList<>());
            }
            page = 1;
        }

        // The keyword is trimmed; with no search bar an empty keyword is sent.
        String keyword = searchBar != null ? searchBar.getText().trim() : "";
        // The call only starts the search; nothing here waits for or handles its results.
        mgr.searchCloudWhiteboard(
                PAGE_SIZE,
                page,
                CloudDocumentStatusMgr.getInstance().getShareStatus(),
                false,
                keyword
        );
    }

    /**
     * Phones always use one column; tablets fit as many fixed-width items as the display width
     * allows.
     */
    private void updateSpanCount() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        int spanCount = 1;
        if (ZmDeviceUtils.isTablet(context)) {
            int itemW =
                    (int) context.getResources().getDimension(R.dimen.zm_dashborad_list_item_tablet_width);

            // For example, a 1600px display with 360px items gives 4 columns. If the display is
            // narrower than one item, one column is still used.
            spanCount = Math.max(1, ZmUIUtils.getDisplayWidth(context) / itemW);
        }

        if (recyclerView != null) {
            int spanCount1 = spanCount;

            // The first call creates the grid manager; later calls only change the column count of
            // an existing GridLayoutManager, and a manager of any other type is left alone.
            RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
            if (mgr == null) {
                mgr = new GridLayoutManager(context, spanCount1);
                recyclerView.setLayoutManager(mgr);

            } else if (mgr instanceof GridLayoutManager) {
                ((GridLayoutManager) mgr).setSpanCount(spanCount1);
            }
        }
    }

    private boolean hasSearchText() {
        // True only when the bar exists and holds text that is not blank after trimming.
        return searchBar != null && !TextUtils.isEmpty(searchBar.getText().trim());
    }

    /**
     * Builds or reuses one centered TextView to serve as the adapter's empty view: the grey empty
     * tip when empty is true, otherwise a failure message followed by a clickable retry link.
     * Returns null when the fragment has no context.
     */
    @Nullable
    private View createStatusView(boolean empty) {
        Context context = getContext();
        if (context == null) {
            return null;
        }

        // Created once and cached, so each later round only replaces its text and layout params.
        if (statusView == null) {
            this.statusView = new TextView(context);
            statusView.setGravity(Gravity.CENTER);
        }

        statusView.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

        if (empty) {
            String tip = getString(R.string.zm_dashboard_empty_tip_296308);
            ZMSpanny spanny = new ZMSpanny();
            spanny.append(
                    tip,
                    new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary))
            );

            statusView.setText(spanny);

        } else {
            String errorTip = getString(R.string.zm_dashboard_loading_fail_296308);
            String retryText = getString(R.string.zm_dashboard_loading_fail_retry_296308);
            ZMSpanny spanny = new ZMSpanny();
            spanny.append(errorTip,
                    new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_secondary)));
            spanny.append(
                    retryText,
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Retry starts over from page 1, clearing whatever the list holds.
                            requestDocuments(true);
                        }
                    },
                    new ForegroundColorSpan(getResources().getColor(R.color.zm_v2_txt_action))
            );
            // A ClickableSpan only receives taps when the TextView has LinkMovementMethod; it is
            // set once on the cached view.
            if (statusView.getMovementMethod() == null) {
                statusView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            statusView.setText(spanny);
        }

        return statusView;
    }

    private void searchCloudDocuments() {
        requestDocuments(true);
    }

    /**
     * Handles a failed search by making the retry text the empty view and putting the load-more
     * footer into its failure state; does nothing without a context.
     */
    public void onSearchFailed(final int error) {
        if (getContext() == null) {
            return;
        }

        ZMLog.e(TAG, "onSinkSearchFail error=" + error);

        if (adapter != null) {
            View empty = createStatusView(false);
            if (empty != null) {
                adapter.setEmptyView(empty);
            }

            BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
            if (loadMoreModule != null) {
                loadMoreModule.loadMoreFail();
            }
        }
    }

    /**
     * Converts one page of results into grid items and appends them after the existing ones. A
     * batch shorter than PAGE_SIZE ends paging, a full batch leaves the footer ready for another
     * page, and the counter then advances. Example: on page 1 a batch of 12 completes normally and
     * page becomes 2; a batch of 5 ends paging with loadFirst true.
     */
    public void appendDocuments(final List<ConfAppProtos.CloudDocumentItem> docList) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        CmmCloudDocumentMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst()
                .getCloudDocumentMgr();

        // If the manager is gone the batch is dropped without touching the list or the page
        // counter.
        if (mgr == null) {
            return;
        }

        List<DashboardItem> itemList = new ArrayList<>();

        for (ConfAppProtos.CloudDocumentItem docItem : docList) {
            DashboardItem item = new DashboardItem(
                    docItem.getPreviewPath(),
                    docItem.getDocName(),
                    docItem.getDocID()
            );

            itemList.add(item);
        }

        if (adapter != null) {

            adapter.addData(itemList);

            // Captured before the counter is incremented below, so it reflects the page this batch
            // belongs to.
            boolean loadFirst = page == 1;

            if (docList.size() < PAGE_SIZE) {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreEnd(loadFirst);
                }
            } else {
                BaseLoadMoreModule loadMoreModule = adapter.getLoadMoreModule();
                if (loadMoreModule != null) {
                    loadMoreModule.loadMoreComplete();
                }
            }

            // The empty tip is set on every batch, replacing the blank or failure view from
            // earlier in the round.
            View empty = createStatusView(true);
            if (empty != null) {
                adapter.setEmptyView(empty);
            }

            // Advanced only when the adapter exists, so the next non-forced request asks for the
            // following page.
            page++;
        }
    }

    /**
     * Refreshes the thumbnail of listed items whose id equals docId, and only when status is 7;
     * every call is logged first.
     */
    public void onDocumentStatusChanged(
            final String docId, final int status) {

        ZMLog.i(TAG, "onNotifyDocumentStatusChanged docId=%s,status=%s", docId, status);

        if (getContext() == null) {
            return;
        }

        if (status == 7) {
            if (adapter != null) {

                CmmCloudDocumentMgr mgr = ConfInstMgr.getInstance().getDefaultConfInst()
                        .getCloudDocumentMgr();
                if (mgr == null) {
                    return;
                }

                // The loop does not stop at the first match, so every listed item with that id is
                // updated; each match re-reads the preview path from the manager and redraws only
                // that row.
                int count = adapter.getData().size();

                for (int i = 0; i < count; i++) {
                    DashboardItem item = adapter.getItem(i);
                    if (item == null) {
                        continue;
                    }

                    if (ZmStringUtils.isSameString(docId, item.docId)) {
                        ConfAppProtos.CloudDocumentItem docItem = mgr.findCloudDocument(docId);
                        if (docItem != null) {
                            item.setPreviewPath(docItem.getPreviewPath());
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Footer for the load-more states, mapping each state to one child view of the
     * zm_dashboard_load_more layout.
     */
    public static class DashboardLoadMoreView extends BaseLoadMoreView {

        @NonNull
        @Override
        public View getRootView(@NonNull ViewGroup parent) {
            return BaseDashboardFragment.DashboardAdapter.inflateView(
                    parent, R.layout.zm_dashboard_load_more);
        }

        @Override
        public View getLoadingView(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.load_more_loading_view);
        }

        @Override
        public View getLoadComplete(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_complete_view);
        }

        @Override
        public View getLoadEndView(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_end_view);
        }

        @Override
        public View getLoadFailView(@NonNull BaseViewHolder holder) {
            return holder.getView(R.id.load_more_load_fail_view);
        }
    }

    /**
     * One grid cell: document id, display name and preview path, where only the preview path can
     * change after construction.
     */
    public static class DashboardItem {

        @Nullable
        private String previewPath;

        @Nullable
        private final String docName;

        @NonNull
        private final String docId;

        public DashboardItem(
                @Nullable String previewPath,
                @Nullable String docName,
                @NonNull String docId
        ) {
            this.previewPath = previewPath;
            this.docName = docName;
            this.docId = docId;
        }

        public void setPreviewPath(@Nullable String previewPath) {
            this.previewPath = previewPath;
        }

        @Nullable
        public String getPreviewPath() {
            return previewPath;
        }

        @NonNull
        public String getDocId() {
            return docId;
        }

        @Nullable
        public String getDocName() {
            return docName;
        }
    }

    public static class DashboardAdapter
            extends BaseQuickAdapter<DashboardItem, BaseViewHolder> implements LoadMoreModule {

        /**
         * The flag picks the tablet or phone item layout; the list starts empty and is filled by
         * setList and addData.
         */
        public DashboardAdapter(boolean isTable) {
            super(isTable ? R.layout.zm_dashboard_table_item : R.layout.zm_dashboard_phone_item,
                    new ArrayList<DashboardItem>());
        }

        @Override
        public void convert(@NonNull BaseViewHolder holder, DashboardItem item) {
            if (item == null) {
                return;
            }

            ImageView iv = holder.getView(R.id.iv_thumb);
            holder.setText(R.id.tv_title, item.getDocName());

            // Without a context the title is still bound but no image is loaded.
            Context context = getContext();
            if (context == null) {
                return;
            }

            Resources res = context.getResources();
            int radius = (int) res.getDimension(R.dimen.zm_margin_small);
            int borderSize = (int) res.getDimension(R.dimen.zm_margin_small);
            int borderColor = res.getColor(R.color.zm_message_normal_tip_border);
            float margin = res.getDimension(R.dimen.zm_divider_height);

            ImageLoaderMgr.getInstance()
                    .loadImage(iv, item.previewPath, R.drawable.zm_ic_dashboard_placeholder,
                            new RoundedCornersTransformation(radius, borderSize));
        }

        @Override
        public final BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter adapter) {
            return us.zoom.androidlib.widget.baseadapter.module.a_2.a(this, adapter);
        }
    }

    /**
     * Gives grid cells a full gap at the outer edges and half a gap on each side of inner edges,
     * so neighbouring cells add up to one full gap.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public GridSpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            RecyclerView.LayoutManager mgr = parent.getLayoutManager();

            int pos = parent.getChildAdapterPosition(view);
            int itemCount = state.getItemCount();

            // Only grid layouts get offsets; with any other manager the rect is left as passed in.
            if (mgr instanceof GridLayoutManager) {
                int spanCount = ((GridLayoutManager) mgr).getSpanCount();

                // Column of this cell. Example with 3 columns and spacing 36: column 0 gets left
                // 36 and right 18, column 2 gets left 18 and right 36, column 1 gets 18 on each
                // side, so every inner gap totals 36.
                int i = pos % spanCount;

                // With one column the first branch always matches, and a single-column list gets a
                // full gap on both sides.
                if (i == 0) {
                    outRect.right = outRect.left = spacing;
                    if (spanCount > 1) {
                        outRect.right /= 2;
                    }
                } else if (i == spanCount - 1) {
                    outRect.left = spacing;
                    outRect.left /= 2;
                    outRect.right = spacing;
                } else {
                    outRect.right = outRect.left = spacing / 2;
                }

                // The first row gets a full top gap; later rows get half, which adds to the half
                // bottom of the row above to make one full gap.
                if (pos < spanCount) {
                    outRect.top = spacing;
                } else {
                    outRect.top = spacing;
                    outRect.top /= 2;
                }

                outRect.bottom = spacing;
                outRect.bottom /= 2;
            }
        }
    }
}
