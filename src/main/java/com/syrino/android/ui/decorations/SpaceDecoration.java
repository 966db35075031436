/*
 * Adds a gap below every RecyclerView item and, optionally, above the first one, taking the gap
 * size from a dimension resource.
 */
package com.syrino.android.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.extensions.ViewKt;

public class SpaceDecoration extends RecyclerView.ItemDecoration
{
    @DimenRes
    public int spaceResId;
    public final boolean applyTopSpace;

    public SpaceDecoration(@DimenRes int spaceResId, boolean applySpaceOnTop)
    {
        this.spaceResId = spaceResId;
        applyTopSpace = applySpaceOnTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state)
    {
        // Resolved on each call. For example, an 8 px dimension gives 8 px under every item, plus
        // 8 px above the item at adapter position 0 when applyTopSpace is set.
        final int space = ViewKt.resolveDimen(view, spaceResId);
        outRect.bottom = space;
        if (parent.getChildAdapterPosition(view) == 0 && applyTopSpace) { outRect.top = space; }
    }
}
