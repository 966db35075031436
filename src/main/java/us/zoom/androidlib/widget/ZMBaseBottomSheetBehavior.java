/*
 * Adds nothing to Material's BottomSheetBehavior: both constructors pass straight to the parent,
 * and the (Context, AttributeSet) one is the form CoordinatorLayout uses when a layout names a
 * behavior.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet behavior of ZMBaseBottomSheetDialog.
 */
public class ZMBaseBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public ZMBaseBottomSheetBehavior() {
        super();
    }

    public ZMBaseBottomSheetBehavior(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
