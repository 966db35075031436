// Stand-in for com.google.android.exoplayer2.ui.b, a name that no ExoPlayer version holds: the
// layout manager of a styled player control view (rows of controls, overflow, show/hide animators).
package com.google.android.exoplayer2.ui;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

public final class b
{
    // The control view, its main and overflow rows, the basic controls and the overflow buttons.
    public final ViewGroup a;
    public ViewGroup f;
    public ViewGroup g;
    public View i;
    public View k;
    public View j;
    // Show, hide-main-bar and hide-all animators.
    public final AnimatorSet l = new AnimatorSet();
    public final AnimatorSet m = new AnimatorSet();
    public final AnimatorSet n = new AnimatorSet();
    // Hides the controls when it runs.
    public final Runnable u;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public b(ViewGroup controlView)
    {
        this.a = controlView;
        this.u = () -> n.start();
    }

    // Runs the task after the delay, replacing an earlier posting of it.
    public void g(Runnable runnable, long delayMs)
    {
        if (delayMs < 0) return;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delayMs);
    }

    // Click on the overflow buttons: shows the overflow row or the main row.
    public static void a(b manager, @Nullable View view)
    {
        boolean showOverflow = view == manager.k;
        if (manager.f != null) manager.f.setVisibility(showOverflow ? View.INVISIBLE : View.VISIBLE);
        if (manager.g != null) manager.g.setVisibility(showOverflow ? View.VISIBLE : View.INVISIBLE);
        manager.g(manager.u, 2000L);
    }

    // The view's width plus its horizontal margins; 0 for no view.
    public static int e(View view)
    {
        if (view == null) return 0;
        int width = view.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams)
        {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            width += margins.leftMargin + margins.rightMargin;
        }
        return width;
    }
}
