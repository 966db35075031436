/*
 * Gives the RecyclerView a layout animation in each constructor: every child fades in with the
 * platform fade-in animation when the layout animation runs.
 */
package com.syrino.android.ui.views.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An MNRecyclerView whose items fade in when its layout is first run.
 */
public class AnimatedRecyclerView extends MNRecyclerView
{
    public AnimatedRecyclerView(@NonNull Context context)
    {
        super(context);
        init(context);
    }

    public AnimatedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public AnimatedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        // 0.1f is the delay between children as a fraction of the animation's duration; e.g. with
        // a 400 ms fade, the fourth child (index 3) starts 120 ms after the first.
        setLayoutAnimation(new LayoutAnimationController(
                AnimationUtils.loadAnimation(context, android.R.anim.fade_in), 0.1f));
    }
}
