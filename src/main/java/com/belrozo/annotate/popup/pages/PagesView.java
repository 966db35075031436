/*
 * A FrameLayout that shows whiteboard pages in a grid. Tapping an item switches to that page or
 * creates a new one, and child buttons delete or reload a page; each action goes to the annotation
 * manager's UI controller and then to the PagesListener. When attached, it registers view-model
 * observers for the current page, current-user updates and the page list, then pulls their present
 * values once; when detached, it releases them. setList may append a placeholder create-page item
 * and recomputes the grid's column count, while refreshPrivilege strips that item when the add
 * privilege is gone and toggles deletion.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.share.widget.ListUtils;
import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.annotate.AnnoUtil;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataMgr;
import com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.GridItemDecoration;
import us.zoom.androidlib.widget.baseadapter.BaseQuickAdapter;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemChildClickListener;
import us.zoom.androidlib.widget.baseadapter.listener.OnItemClickListener;
import us.zoom.androidlib.widget.recyclerview.ZMRecyclerView;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class PagesView extends FrameLayout {
    /**
     * Icons indexed by page count, read through getToolbarResIdByPageSize.
     */
    @NonNull
    private final static int[] mPageDrawables = {
        R.drawable.zm_whiteboard_toolbar_pages,
        R.drawable.zm_whiteboard_toolbar_pages_2,
        R.drawable.zm_whiteboard_toolbar_pages_3,
        R.drawable.zm_whiteboard_toolbar_pages_4,
        R.drawable.zm_whiteboard_toolbar_pages_5,
        R.drawable.zm_whiteboard_toolbar_pages_6,
        R.drawable.zm_whiteboard_toolbar_pages_7,
        R.drawable.zm_whiteboard_toolbar_pages_8,
        R.drawable.zm_whiteboard_toolbar_pages_9,
        R.drawable.zm_whiteboard_toolbar_pages_10,
        R.drawable.zm_whiteboard_toolbar_pages_11,
        R.drawable.zm_whiteboard_toolbar_pages_12,
    };

    /**
     * Negative sizes give -1 and large sizes are clamped to the last entry, so the array is never
     * overrun: pageSize 0 gives the first drawable, 5 gives index 5 (the "_6" drawable), and 20
     * gives index 11.
     */
    public static int getToolbarResIdByPageSize(int pageSize) {
        if (pageSize < 0) {
            return -1;
        } else if (pageSize > mPageDrawables.length - 1) {
            return mPageDrawables[mPageDrawables.length - 1];
        }
        return mPageDrawables[pageSize];
    }

    /**
     * 最大页面数量
     */
    private static final int MAX_PAGES_COUNT = 12;

    /**
     * Set only when the hosting activity is a ZMActivity; while it stays null, reigisterViewModel
     * registers no observers.
     */
    @Nullable
    public ZmAnnoViewModel mViewModel;
    /**
     * Holds the observer registrations made in reigisterViewModel, which are released in
     * onDetachedFromWindow.
     */
    @NonNull
    private final ZmAnnoLiveDataMgr mLiveDataImpl = new ZmAnnoLiveDataMgr();

    @Nullable
    private PagesListener mListener;
    /**
     * A value of -1 or any non-positive value means no cap is applied in onMeasure.
     */
    private int mMaxHeight = -1;
    @Nullable
    private ZMRecyclerView mRvPages;
    @Nullable
    private PagesAdapter mPagesAdapter;

    /**
     * Every constructor ends in init, so the layout, adapter and view model are ready whichever
     * one the inflater uses.
     */
    public PagesView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Upper bound on columns for the tablet layout.
     */
    private static final int MAX_SPAN_COUNT_LINE = 3;
    /**
     * Phones always get 2 columns. Tablets fit as many item widths as the display width minus 120
     * dp allows, cap that at 3, then at the item count unless size is 0, and never go below 1.
     * Example: rvWidth 960 px and item width 300 px give 3; with size 2 this becomes 2. A width
     * narrower than one item gives 0, which is raised to 1.
     */
    private int getCompatSpanCount(@NonNull Context context, int size) {
        int spanCount;

        if (!AnnoUtil.isTablet(context)) {
            // phone 固定两列
            spanCount = 2;
        } else {
            int rvWidth = ZmUIUtils.getDisplayWidth(context) - ZmUIUtils.dip2px(context, 120);
            float singleSize = context.getResources().getDimension(R.dimen.zm_cloud_whiteboard_pages_item_width);
            spanCount = (int) ((float) rvWidth / singleSize);

            spanCount = Math.min(spanCount, MAX_SPAN_COUNT_LINE);
            spanCount = Math.max(1, size == 0? spanCount : Math.min(spanCount, size));
        }

        return spanCount;
    }

    /**
     * Inflation must come first so that findViewById can locate the recycler view.
     */
    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.zm_whiteboard_pages_view, this);
        boolean isPhone = !AnnoUtil.isTablet(context);

        mPagesAdapter = new PagesAdapter(isPhone);
        mPagesAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                // getItem can return null for a position outside the data, hence the guard.
                AnnoNewPageInfo info = mPagesAdapter.getItem(position);

                if (info == null) {
                    return;
                }

                // The view gate applies only to item taps; delete and reload below do not check
                // it.
                if (!AnnoUtil.canViewPage()) {
                    return;
                }

                // The placeholder item added by setList stands for creating a page rather than an
                // existing one.
                if (info.isCreatePage()) {
                    addNewPage();
                } else {
                    switchPage(info.getPageId());
                }
            }
        });

        mPagesAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                AnnoNewPageInfo info = mPagesAdapter.getItem(position);

                if (info == null) {
                    return;
                }

                // A single child listener serves both buttons, so it dispatches on the view id.
                if (view.getId() == ViewIds.ivDelete) {
                    deletePage(info.getPageId());
                } else if (view.getId() == ViewIds.ivReload) {
                    reloadPage(info.getPageId());
                }
            }
        });

        mRvPages = findViewById(ViewIds.pagesRv);

        if (mRvPages != null) {
            // Adding a decoration only when none exists keeps the spacing from being applied
            // twice.
            if (mRvPages.getItemDecorationCount() < 1) {
                GridItemDecoration itemDecoration = new GridItemDecoration.Builder(context)
                        .setColorResource(R.color.zm_transparent)
                        .setHorizontalSpan(R.dimen.zm_margin_smaller_size)
                        .setVerticalSpan(R.dimen.zm_margin_smaller_size)
                        .setShowLastLine(false)
                        .build();
                mRvPages.addItemDecoration(itemDecoration);
            }
            // The item count is unknown here, so 0 is passed, letting the tablet width alone
            // choose up to 3 columns; checkSpanCount corrects this once data arrives.
            GridLayoutManager layoutManager = new GridLayoutManager(context, getCompatSpanCount(context, 0));
            mRvPages.setLayoutManager(layoutManager);
            mRvPages.setAdapter(mPagesAdapter);
        }

        initViewModel();
    }

    /**
     * Called from the constructor, so the lookup depends on the context the view was built with.
     */
    private void initViewModel() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);

        if (activity instanceof ZMActivity) {
            mViewModel = ZmAnnoLiveDataMgr.getAnnoViewModel(activity);
        }
    }

    /**
     * Each of these four actions does nothing, including no listener callback, when the manager
     * instance is null.
     */
    private void addNewPage() {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();

        if (mgr == null) {
            return;
        }

        mgr.getAnnoUIControllerMgr().newPage();

        if (mListener != null) {
            mListener.afterClickItem();
        }
    }

    private void deletePage(long pageId) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();

        if (mgr == null) {
            return;
        }

        mgr.getAnnoUIControllerMgr().deletePage(pageId);

        if (mListener != null) {
            mListener.afterClickItem();
        }
    }

    private void switchPage(long pageId) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();

        if (mgr == null) {
            return;
        }

        mgr.getAnnoUIControllerMgr().switchPage(pageId);

        if (mListener != null) {
            mListener.afterClickItem();
        }
    }

    private void reloadPage(long pageId) {
        ZmAnnotationMgr mgr = ZmAnnotationMgr.getInstance();

        if (mgr == null) {
            return;
        }

        mgr.getAnnoUIControllerMgr().loadWbPage(pageId);

        if (mListener != null) {
            mListener.afterClickItem();
        }
    }

    /**
     * Builds one observer per live-data type and hands them all to mLiveDataImpl. Nothing is
     * registered when there is no activity or view model.
     */
    private void reigisterViewModel() {
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);

        if (activity != null && mViewModel != null) {
            HashMap<ZmAnnoLiveDataType, Observer> hashMap = new HashMap<>();
            hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdateCurrentPage, new Observer<Long>() {

                @Override
                public void onChanged(@Nullable Long pageId) {
                    // A null current page is ignored rather than clearing the highlight.
                    if (pageId == null) {
                        return;
                    }

                    setCurrentPageId(pageId);
                }
            });

            hashMap.put(ZmAnnoLiveDataType.AnnoNewCurrentUserUpdate, new Observer<Void>() {

                @Override
                public void onChanged(@Nullable Void aVoid) {
                    refreshPrivilege();
                }
            });

            hashMap.put(ZmAnnoLiveDataType.AnnoNewUpdatePageList, new Observer<CopyOnWriteArrayList<AnnoNewPageInfo>>() {
                @Override
                public void onChanged(@Nullable CopyOnWriteArrayList<AnnoNewPageInfo> list) {
                    if (list == null) {
                        return;
                    }

                    setList(list);
                }
            });

            mLiveDataImpl.addObservers(activity, activity, mViewModel, true, hashMap);
        }
    }

    public void setListener(@Nullable PagesListener listener) {
        mListener = listener;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    private void setCurrentPageId(long pageId) {
        if (mPagesAdapter != null) {
            mPagesAdapter.setCurrentPageId(pageId);
        }
    }

    /**
     * When there are fewer than 12 pages and the last item is not already a placeholder, a
     * create-page item is appended, but only with the add privilege. Example: 11 real pages become
     * 12 items, while 12 pages get no placeholder.
     */
    private void setList(@NonNull List<AnnoNewPageInfo> list) {
        if (mPagesAdapter != null) {
            boolean canAddPage = AnnoUtil.canAddPage();
            boolean needCreatePage = false;

            if (getContext() == null) {
                return;
            }

            // With 12 or more pages, needCreatePage stays false, so no placeholder is added.
            if (list.size() < MAX_PAGES_COUNT) {// 小于12页可添加页面
                if (list.isEmpty()) {// 没有数据源 -> 添加
                    needCreatePage = true;
                } else {// 有数据源
                    // The item at offset 1 from the end is the last one; the list is non-empty
                    // here.
                    AnnoNewPageInfo last = (AnnoNewPageInfo) ListUtils.getFromEnd(list, 1);
                    if (!last.isCreatePage()) {// 最后一页不为创建页面 -> 添加
                        needCreatePage = true;
                    }
                }
            }

            mPagesAdapter.setList(list);

            if (canAddPage && needCreatePage) {
                AnnoNewPageInfo createPage = new AnnoNewPageInfo(true);
                mPagesAdapter.addData(createPage);
            }

            // Runs after the data change because the column count depends on the final size,
            // including any placeholder.
            checkSpanCount();
            if (mListener != null) {
                mListener.afterDataChange();
            }
        }
    }

    /**
     * Resizes the grid to the current item count. If the layout manager was lost, a new one is
     * installed instead of being updated.
     */
    private void checkSpanCount() {
        Context context = getContext();

        if (mRvPages == null || context == null || mPagesAdapter == null) {
            return;
        }

        // Example on a tablet: a single page with no placeholder gives 1 column.
        int newSpanCount = getCompatSpanCount(context, mPagesAdapter.getData().size());
        GridLayoutManager layoutManager = (GridLayoutManager) mRvPages.getLayoutManager();

        if (layoutManager == null) {
            mRvPages.setLayoutManager(new GridLayoutManager(context, newSpanCount));
        } else {
            layoutManager.setSpanCount(newSpanCount);
        }
    }

    /**
     * Removes a trailing placeholder directly from the adapter's data and notifies only that row.
     * It never re-adds one; that happens only through setList.
     */
    private void refreshPrivilege() {
        if (ZmAnnotationMgr.getInstance() == null) {
            return;
        }

        Context context = getContext();

        if (context == null) {
            return;
        }

        boolean isAddPrivilege = AnnoUtil.canAddPage();
        // Deletion is offered only on tablets, even with the delete privilege.
        boolean isDeletePrivilege = AnnoUtil.canDeletePage() && AnnoUtil.isTablet(context);
        //  无添加权限时去除'新建页控件'
        if (mPagesAdapter != null) {
            List<AnnoNewPageInfo> list = mPagesAdapter.getData();
            if (!isAddPrivilege && !list.isEmpty()) {
                if (((AnnoNewPageInfo) ListUtils.getFromEnd(list, 1)).isCreatePage()) {
                    int position = list.size() - 1;
                    list.remove(position);
                    mPagesAdapter.notifyItemRemoved(position);
                }
            }
            mPagesAdapter.setCanDelete(isDeletePrivilege);
        }
    }

    /**
     * Reads the view model through AnnoUtil rather than mViewModel, so the current state is
     * applied even when no observers were registered.
     */
    private void refreshData() {
        refreshPrivilege(); // 刷新操作的权限
        ZmAnnoViewModel viewModel = AnnoUtil.getViewModel();

        if (viewModel == null) {
            return;
        }

        // The current page is set before the list so that the rebuilt items see the right
        // selection.
        LiveData<Long> currentPageLiveData = viewModel.getAnnoNewUpdateCurrentPage();
        if (currentPageLiveData != null) {
            Long pageId = currentPageLiveData.getValue();

            if (pageId != null) {
                setCurrentPageId(pageId);
            }
        }

        LiveData<CopyOnWriteArrayList<AnnoNewPageInfo>> listLiveData = viewModel.getAnnoNewUpdatePageList();
        if (listLiveData != null) {
            CopyOnWriteArrayList<AnnoNewPageInfo> list = listLiveData.getValue();
            if (list != null) {
                setList(list);
            }
        }
    }

    /**
     * Registration comes before the manual refresh, so later updates arrive through observers
     * while the refresh covers values that already exist.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        reigisterViewModel();
        refreshData();
    }

    /**
     * Releasing the observers here pairs with the registration on attach, so a reattached view
     * registers again without duplicates.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        mLiveDataImpl.unInitLiveDatas();
    }

    /**
     * AT_MOST lets the content be shorter but never taller than mMaxHeight; for example, 600 caps
     * the height at 600 px whatever the parent allows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeightSpec = heightMeasureSpec;

        if (mMaxHeight > 0) {
            maxHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, maxHeightSpec);
    }

    /**
     * 滚动到当前位置
     */
    public void scrooToCompantPos() {
        if (mRvPages == null || mPagesAdapter == null) {
            return;
        }

        // The loop does not stop early, so the last matching index wins. If nothing matches,
        // scrollIndex stays -1 and no scroll happens.
        long pageId = mPagesAdapter.getCurrentPageId();
        int size = mPagesAdapter.getData().size();
        int scrollIndex = -1;

        for (int i = 0; i<size; i++) {
            AnnoNewPageInfo wbPageInfo = mPagesAdapter.getItem(i);

            if (wbPageInfo != null && wbPageInfo.getPageId() == pageId) {
                scrollIndex = i;
            }
        }

        if (scrollIndex != -1) {
            mRvPages.scrollToPosition(scrollIndex);
        }
    }

    /**
     * afterClickItem fires after any of the four actions once the manager exists; afterDataChange
     * fires at the end of each setList.
     */
    public interface PagesListener {
        void afterClickItem();
        void afterDataChange();
    }
}
