/*
 * Hosts the caller's content in a FrameLayout sheet inside a full-screen CoordinatorLayout, with a
 * hideable ZMBaseBottomSheetBehavior moving the sheet. Every setContentView overload puts the view
 * into the sheet and makes the coordinator the window's content, so the sheet structure stays in
 * place whatever the caller passes. A tap on the coordinator around the sheet cancels the dialog,
 * and so does dragging the sheet to hidden. onStart brings a hidden sheet back to collapsed, so a
 * dialog shown again is visible.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A dialog whose content is a bottom sheet driven by a ZMBaseBottomSheetBehavior; touching
 * outside the sheet cancels, and hiding the sheet dismisses the dialog.
 */
public class ZMBaseBottomSheetDialog extends AppCompatDialog {
    @NonNull
    private final CoordinatorLayout container;
    @NonNull
    private final FrameLayout bottomSheet;
    @NonNull
    private final ZMBaseBottomSheetBehavior<FrameLayout> behavior = new ZMBaseBottomSheetBehavior<>();

    public ZMBaseBottomSheetDialog(@NonNull Context context) {
        this(context, 0);
    }

    public ZMBaseBottomSheetDialog(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        // Must come before any content is set; the sheet supplies the whole layout, with no title
        // bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new CoordinatorLayout(getContext());
        container.setOnClickListener(v -> {
            // Ignores clicks that arrive after the dialog is no longer showing.
            if (isShowing()) {
                cancel();
            }
        });
        bottomSheet = new FrameLayout(getContext());
        // Clickable so taps on the sheet are consumed there and do not reach the container's
        // cancel listener.
        bottomSheet.setClickable(true);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.setBehavior(behavior);
        container.addView(bottomSheet, params);
        // Hideable so the sheet can be swiped away; reaching STATE_HIDDEN then cancels the dialog
        // through the callback below.
        behavior.setHideable(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View sheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    cancel();
                }
            }

            @Override
            public void onSlide(@NonNull View sheet, float slideOffset) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent, full-screen window lets the coordinator cover the screen, so the area
            // around the sheet receives taps.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating against the sheet without attaching gives the view FrameLayout params from its
        // XML, and the view-taking overload then adds it once.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, bottomSheet, false));
    }

    @Override
    public void setContentView(@NonNull View view) {
        // Clears earlier content so the sheet always holds a single child.
        bottomSheet.removeAllViews();
        bottomSheet.addView(view);
        super.setContentView(container);
    }

    @Override
    public void setContentView(@NonNull View view, @Nullable ViewGroup.LayoutParams params) {
        // The params are dropped; the view keeps whatever layout params it already has.
        setContentView(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A sheet left hidden, for example by a swipe that cancelled the dialog, would stay
        // off-screen on the next show, so it is reset to collapsed.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * Callers can adjust peek height or state through this; the same instance serves the dialog
     * for its whole life.
     */
    @NonNull
    public ZMBaseBottomSheetBehavior<FrameLayout> getBehavior() {
        return behavior;
    }
}
