/*
 * Keeps the welcome checklist's items as a forward-only paged list, together with its progress
 * totals. fetchNext asks for the next page of 20. onItemsFetched appends that page, moves the page
 * counter and hasNext, and then applies the totals that came with it. fetchProgress and realtime
 * updates change only the totals and the completion state of items already loaded. Each accepted
 * totals change also posts WelcomeChecklistProgressUpdatedEvent on the app event bus.
 */
package com.syrino.android.features.welcomechecklist.models.data;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.app.network.NetworkPresenter;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.data.contracts.LegacyIndexablePageableModel;
import com.syrino.android.features.welcomechecklist.api.WelcomeChecklistProgressUpdatedEvent;
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData;
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData;
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemUpdateData;
import com.syrino.android.presenters.utils.SubscriptionHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

/**
 * The network's welcome checklist: its items, paged from the server, and the progress totals that
 * the bottom bar shows. Observers get PROPERTY_ITEMS when items change and PROPERTY_PROGRESS when
 * the totals change.
 */
public class WelcomeChecklist extends BaseObservable implements LegacyIndexablePageableModel<WelcomeChecklistItem>
{
    public static final int PROPERTY_ITEMS = 1;
    public static final int PROPERTY_PROGRESS = 2;
    private static final int PAGE_SIZE = 20;

    private final List<WelcomeChecklistItem> items = new ArrayList<>();
    private int page = 1;
    private boolean hasNext = true;
    /**
     * -1 means the server has not reported totals yet, and the getters clamp it to 0.
     */
    private int totalCount = -1;
    private int totalCompletedCount = -1;

    public static WelcomeChecklist create()
    {
        return new WelcomeChecklist();
    }

    /** Adds a fetched page, moves the totals and tells the adapter how many items came. */
    public static void onItemsFetched(WelcomeChecklist checklist, MNConsumer<Integer> onSuccess, WelcomeChecklistData data)
    {
        for (WelcomeChecklistItemData itemData : data.items) {
            checklist.items.add(new WelcomeChecklistItem(itemData));
        }
        checklist.page++;
        // A full page means more may follow: 20 items keeps paging on and 7 items stops it, so a
        // final page of exactly 20 leads to one more fetch.
        checklist.hasNext = data.items.size() >= PAGE_SIZE;
        checklist.notifyPropertyChanged(PROPERTY_ITEMS);
        // Items are announced before totals, and the caller's onSuccess gets the page's item count
        // last.
        checklist.updateProgress(data.totalCount, data.totalCompletedCount);
        MNCallback.safeInvoke(onSuccess, data.items.size());
    }

    // region Progress
    public int getTotalCount()
    {
        return Math.max(totalCount, 0);
    }

    public int getTotalCompletedCount()
    {
        return Math.max(totalCompletedCount, 0);
    }

    /** Percent of the items done, 0 to 100. */
    public int getProgress()
    {
        // Integer division rounds down: 3 of 7 done gives 300 / 7 = 42.
        return getTotalCount() == 0 ? 0 : getTotalCompletedCount() * 100 / getTotalCount();
    }

    public boolean isComplete()
    {
        // A checklist with no items is never complete, even though 0 of 0 are done.
        return totalCount > 0 && totalCompletedCount >= totalCount;
    }

    /** True until the server reported at least one item. */
    public boolean isEmpty()
    {
        // Both -1 (not reported) and 0 count as empty.
        return totalCount <= 0;
    }

    public void updateProgress(int totalCount, int totalCompletedCount)
    {
        // If either total is negative, the pair is dropped with no notification and no event, so
        // it cannot overwrite good totals.
        if (totalCount < 0 || totalCompletedCount < 0) return;
        this.totalCount = totalCount;
        this.totalCompletedCount = totalCompletedCount;
        notifyPropertyChanged(PROPERTY_PROGRESS);
        MBApplication.getEventBus().send(WelcomeChecklistProgressUpdatedEvent.INSTANCE, MBApplication.getScope());
    }

    /** Reads the totals only, through a one-item page. */
    public void fetchProgress(SubscriptionHandler handler)
    {
        // Page 1 with size 1 keeps the download small. The returned item is not added to items,
        // and a failure is only logged.
        NetworkPresenter.fetchWelcomeChecklist(handler, 1, 1,
            data -> updateProgress(data.totalCount, data.totalCompletedCount),
            error -> Timber.w("Fetching welcome checklist progress failed: %s", error.getMessage()));
    }

    /** An item was checked off elsewhere; applied on the UI thread. */
    public void updateFromRealtime(WelcomeChecklistItemUpdateData data)
    {
        // The list and observers are changed on the UI thread, whichever thread delivered the
        // update.
        AppUtil.runOnUiThread((Runnable) () -> {
            for (WelcomeChecklistItem item : items) {
                // Every loaded item with this id is updated, not just the first, and ids are
                // compared with equals.
                if (item.getId().equals(data.id)) {
                    item.updateCompleted(data.completed);
                }
            }
            updateProgress(data.totalCount, data.totalCompletedCount);
        });
    }
    // endregion

    // region Paging
    @Override
    public void fetchNext(@NonNull SubscriptionHandler handler, @NonNull MNConsumer<Integer> onSuccess, @NonNull MNConsumer<CommandError> onError)
    {
        // With no more pages, onSuccess hears 0 and no request is sent.
        if (!hasNext) {
            MNCallback.safeInvoke(onSuccess, 0);
            return;
        }
        // The page counter moves only in onItemsFetched, so a failed fetch asks for the same page
        // again next time.
        NetworkPresenter.fetchWelcomeChecklist(handler, page, PAGE_SIZE,
            data -> onItemsFetched(this, onSuccess, data),
            onError);
    }

    @Override
    public void fetchPrevious(@NonNull SubscriptionHandler handler, @NonNull MNConsumer<Integer> onSuccess, @NonNull MNConsumer<CommandError> onError)
    {
        // The list only grows forward, so there is never a previous page to load.
        MNCallback.safeInvoke(onSuccess, 0);
    }

    @Override
    public void clear()
    {
        // Only items and paging are reset. The totals stay, so progress still shows until a later
        // fetch brings new ones.
        items.clear();
        page = 1;
        hasNext = true;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public boolean getHasNext()
    {
        return hasNext;
    }

    @Override
    public boolean getHasPrevious()
    {
        return false;
    }

    @Override
    public boolean isSourceEmpty()
    {
        return items.isEmpty();
    }

    @Override
    public int getLoadStrategy()
    {
        return 2;
    }

    @Override
    public WelcomeChecklistItem getItem(int index)
    {
        return items.get(index);
    }

    @Override
    public int getItemPosition(WelcomeChecklistItem item)
    {
        // Returns -1 when the item is not in the list, as List.indexOf does.
        return items.indexOf(item);
    }

    @Override
    public WelcomeChecklistItem firstOrElse(WelcomeChecklistItem fallback)
    {
        return items.isEmpty() ? fallback : items.get(0);
    }

    @Override
    public WelcomeChecklistItem lastOrElse(WelcomeChecklistItem fallback)
    {
        return items.isEmpty() ? fallback : items.get(items.size() - 1);
    }

    @NonNull
    @Override
    public Iterator<WelcomeChecklistItem> iterator()
    {
        // Iterates the live list, so adding a page during iteration makes ArrayList's iterator
        // throw ConcurrentModificationException.
        return items.iterator();
    }
    // endregion
}
