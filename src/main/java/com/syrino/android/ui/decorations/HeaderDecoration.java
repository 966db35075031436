/*
 * Reserves room above the list's first item and draws a separately inflated header view into that
 * room on each draw pass, shifted by the parallax factor. The Builder inflates the header against
 * the list and collects the margins and the factor. getItemOffsets and onDraw both call measure
 * first, so the header matches the list's inner width before its height is used. The header is
 * never added to the list; it is only drawn onto the list's canvas.
 */
package com.syrino.android.ui.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a header view above the first item of a list; it scrolls with the list, slowed by the
 * parallax factor (1 moves with the content, 0 stays in place).
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration
{
    /**
     * Inflated but never attached, so it has no parent and gets its size only from measure.
     */
    private final View view;
    private final int topMargin;
    private final int bottomMargin;
    private final float parallax;

    private HeaderDecoration(View view, int topMargin, int bottomMargin, float parallax)
    {
        this.view = view;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.parallax = parallax;
    }

    public static Builder with(@NonNull RecyclerView recyclerView)
    {
        return new Builder(recyclerView);
    }

    public View getView()
    {
        return view;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View child, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        if (parent.getChildAdapterPosition(child) == 0) {
            measure(parent);
            // The gap above the first item is the header's height plus both margins, and onDraw
            // fills that gap.
            outRect.top = view.getMeasuredHeight() + topMargin + bottomMargin;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state)
    {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Only the first adapter item carries the header; while it is scrolled off screen no
            // child matches and nothing is drawn.
            if (parent.getChildAdapterPosition(child) != 0) continue;
            measure(parent);
            int headerBottom = child.getTop() - bottomMargin;
            int headerTop = headerBottom - view.getMeasuredHeight();
            // Example with height 100, topMargin 20, bottomMargin 10 and parallax 0.5: at rest the
            // item's top is 130, so headerTop is 20 and shift is 0. Scrolled up 60 px, headerTop
            // is -40, shift is -30 and the header draws at -10, having moved only 30 px. With
            // parallax 0 it always draws at topMargin.
            int shift = (int) ((headerTop - topMargin) * (1f - parallax));
            c.save();
            c.translate(parent.getPaddingLeft(), headerTop - shift);
            view.draw(c);
            c.restore();
            break;
        }
    }

    private void measure(RecyclerView parent)
    {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Skipped when both the measured and laid-out widths already equal the inner width, so
        // repeated passes do not remeasure.
        if (view.getMeasuredWidth() == width && view.getWidth() == width) return;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at the origin so that drawing after the canvas translation places it at the
        // translated point.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static class Builder
    {
        private final RecyclerView recyclerView;
        private View view;
        private int topMargin = 0;
        private int bottomMargin = 0;
        private float parallax = 1f;

        Builder(RecyclerView recyclerView)
        {
            this.recyclerView = recyclerView;
        }

        public Builder inflate(@LayoutRes int layoutRes)
        {
            // Inflated against the list so its layout attributes resolve, but not attached to it.
            view = LayoutInflater.from(recyclerView.getContext()).inflate(layoutRes, recyclerView, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return this;
        }

        public Builder setTopMargin(int topMargin)
        {
            this.topMargin = topMargin;
            return this;
        }

        public Builder setBottomMargin(int bottomMargin)
        {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder parallax(float parallax)
        {
            this.parallax = parallax;
            return this;
        }

        public HeaderDecoration build()
        {
            return new HeaderDecoration(view, topMargin, bottomMargin, parallax);
        }
    }
}
