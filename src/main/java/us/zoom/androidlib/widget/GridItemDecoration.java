/*
 * Inserts gaps between grid cells, splitting the horizontal span across left and right insets so
 * every column keeps the same width, and paints the gaps in one colour. getItemOffsets reserves
 * the space, and onDraw fills a strip to the right of and below each visible child. Both share
 * getSpanCount and isLastRow, so the last row's bottom gap is removed in layout and drawing
 * together. Instances come only from the Builder, which turns resource ids into pixel sizes.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid, painted in one colour; the last row gets no bottom
 * spacing unless showLastLine is set.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpan;
    private final int verticalSpan;
    private final boolean showLastLine;
    @NonNull
    private final Paint paint = new Paint();

    private GridItemDecoration(int horizontalSpan, int verticalSpan, int color, boolean showLastLine) {
        this.horizontalSpan = horizontalSpan;
        this.verticalSpan = verticalSpan;
        this.showLastLine = showLastLine;
        paint.setColor(color);
    }

    private int getSpanCount(@NonNull RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A layout manager other than a grid, or none at all, counts as a single column.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    /**
     * With 7 items in 3 columns, (7 - 1) % 3 = 0 gives lastRowStart 6, so only position 6 counts.
     * With 9 items, 8 % 3 = 2 also gives 6, covering positions 6 to 8. Positions are assumed to
     * fill rows in order, one span each.
     */
    private boolean isLastRow(int position, int spanCount, int itemCount) {
        int lastRowStart = itemCount - ((itemCount - 1) % spanCount) - 1;
        return position >= lastRowStart;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that have no adapter position keep zero offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Spreads the horizontal span so that every cell keeps the same width.
        outRect.left = column * horizontalSpan / spanCount;
        // With span 30 in 3 columns, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2
        // gets 20 and 0, so every cell gives up 20 px.
        outRect.right = horizontalSpan - (column + 1) * horizontalSpan / spanCount;
        boolean lastRow = isLastRow(position, spanCount, state.getItemCount());
        outRect.bottom = lastRow && !showLastLine ? 0 : verticalSpan;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A fully transparent colour skips painting while the offsets still apply; this includes
        // the Builder's default of 0 when no colour was set.
        if (paint.getAlpha() == 0) {
            return;
        }
        int spanCount = getSpanCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without a position are treated as outside the last row and get the full
            // bottom strip.
            boolean hideBottom = !showLastLine && position != RecyclerView.NO_POSITION
                    && isLastRow(position, spanCount, state.getItemCount());
            int bottom = hideBottom ? child.getBottom() : child.getBottom() + verticalSpan;
            // The right strip reaches down through the bottom gap, so it also fills the corner
            // where the two strips meet.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + horizontalSpan, bottom, paint);
            // The bottom strip covers only the child's width; in a hidden last row its height is
            // zero.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), bottom, paint);
        }
    }

    public static class Builder {
        @NonNull
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        /**
         * The last row keeps its bottom gap unless this is turned off.
         */
        private boolean showLastLine = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        /**
         * Resolves the colour now through the builder's context; until set, the colour is 0.
         */
        public Builder setColorResource(@ColorRes int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** A dimension resource id, or a size in pixels. */
        public Builder setHorizontalSpan(int span) {
            horizontalSpan = toPixels(span);
            return this;
        }

        /** A dimension resource id, or a size in pixels. */
        public Builder setVerticalSpan(int span) {
            verticalSpan = toPixels(span);
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(horizontalSpan, verticalSpan, color, showLastLine);
        }

        private int toPixels(int span) {
            // Resource ids carry a package id in their top byte; small values are pixel sizes.
            return (span >>> 24) != 0 ? context.getResources().getDimensionPixelSize(span) : span;
        }
    }
}
