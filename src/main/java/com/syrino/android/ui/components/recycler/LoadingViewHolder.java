/*
 * Builds the loading row of a paged list in code rather than from a layout: a FrameLayout spanning
 * the list width with a centred SpinnerView. The spinner is public and final, and the two setters
 * forward color and size to it while returning the holder for chaining.
 */
package com.syrino.android.ui.components.recycler;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syrino.android.R;
import com.syrino.android.ui.views.SpinnerView;

/**
 * The loading row of a paged list: a centred spinner in a full-width frame.
 */
public class LoadingViewHolder extends RecyclerView.ViewHolder
{
    public final SpinnerView spinner;

    public LoadingViewHolder(@NonNull Context context)
    {
        // The frame is made here and handed to the private constructor, because Java needs the
        // super call first and the holder must pass its item view to it.
        this(context, new FrameLayout(context));
    }

    private LoadingViewHolder(@NonNull Context context, @NonNull FrameLayout frame)
    {
        super(frame);
        // RecyclerView params make the row fill the list's width and wrap the spinner's height.
        frame.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 16dp of vertical padding above and below the spinner; no horizontal padding.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.pixel_16dp);
        frame.setPadding(0, padding, 0, padding);
        spinner = new SpinnerView(context);
        // Gravity CENTER keeps the wrapped spinner in the middle of the full-width frame.
        frame.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Only values from the SpinnerView.Color annotation are meant to be passed.
     */
    public LoadingViewHolder setSpinnerColor(@SpinnerView.Color int color)
    {
        spinner.setColor(color);
        return this;
    }

    public LoadingViewHolder setSpinnerSize(int size)
    {
        spinner.setSize(size);
        return this;
    }
}
