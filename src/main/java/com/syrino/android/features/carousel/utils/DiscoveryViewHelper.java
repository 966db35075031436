/*
 * Shows or hides a carousel's "see more" control depending on whether the adapter's final card is
 * the last visible one and mostly on screen. When it is, the layout stops taking clicks and the
 * text goes through ViewHelper.removeViews; otherwise the layout is clickable and the text goes
 * through ViewHelper.showViews. updateSeeMoreTextView runs this test once, and the listener from
 * addOnScrollListener reruns it after each scroll, so the two copies of the test must change
 * together.
 */
package com.syrino.android.features.carousel.utils;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.features.carousel.data.BaseDiscovery;
import com.syrino.android.ui.utils.ViewHelper;
import com.syrino.android.ui.views.CustomTextView;

import app.consumers4.ClickHandler;

public class DiscoveryViewHelper
{
    /** Horizontal offset the carousels are reset to. */
    public static int scrollAmount = 0;

    /** Recomputes at once whether "see more" shows: hidden when the last card is mostly in view. */
    public static void updateSeeMoreTextView(
            LinearLayout seeMoreLayout,
            RecyclerView recyclerView,
            CustomTextView seeMoreText)
    {
        // Both the cast and the later getAdapter() call need the RecyclerView to already have a
        // LinearLayoutManager and an adapter; otherwise this throws.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        View lastItemView = layoutManager.findViewByPosition(lastVisibleItem);
        // Example: list width 1080, last card right edge 1200, measured width 300: the overflow is
        // 120, which is under 180, so the card counts as visible; with a right edge of 1300 the
        // overflow is 220 and it does not.
        boolean isLastItemVisible = lastItemView == null ||
                                    lastItemView.getRight() - layoutManager.getWidth() < lastItemView.getMeasuredWidth() * 0.6F;
        // With an empty adapter both sides are -1, since findLastVisibleItemPosition gives
        // NO_POSITION, and the view is null, so the control counts as all shown.
        boolean allShown = lastVisibleItem == recyclerView.getAdapter().getItemCount() - 1 && isLastItemVisible;
        seeMoreLayout.setClickable(!allShown);
        if (allShown) ViewHelper.removeViews(seeMoreText); else ViewHelper.showViews(seeMoreText);
    }

    public static void addSeeMoreOnClickListener(
            LinearLayout seeMoreLayout,
            BaseDiscovery baseDiscovery)
    {
        // setOnClickListener replaces any click listener set on this layout before.
        seeMoreLayout.setOnClickListener(new ClickHandler(baseDiscovery, 1));
    }

    public static void addOnScrollListener(
            LinearLayout seeMoreLayout,
            RecyclerView recyclerView,
            CustomTextView seeMoreText)
    {
        // Scroll listeners accumulate, so calling this twice on one RecyclerView runs the check
        // twice per scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // The layout manager comes from the callback's own recyclerView parameter, which
                // shadows the method argument of the same name.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // findViewByPosition returns null when the item has no attached view; a null view
                // is treated as fully shown.
                View lastItemView = layoutManager.findViewByPosition(lastVisibleItem);
                // The last item counts as shown when less than 60% of its width lies past the right edge
                boolean isLastItemVisible = lastItemView == null ||
                                            lastItemView.getRight() - layoutManager.getWidth() < lastItemView.getMeasuredWidth() * 0.6F;

                if (lastVisibleItem == recyclerView.getAdapter().getItemCount() -1 && isLastItemVisible)
                {
                    seeMoreLayout.setClickable(false);
                    ViewHelper.removeViews(seeMoreText);
                }
                else
                {
                    seeMoreLayout.setClickable(true);
                    ViewHelper.showViews(seeMoreText);
                }
            }
        });
    }
}
