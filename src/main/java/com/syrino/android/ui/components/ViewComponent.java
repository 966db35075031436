/*
 * Wraps any Android view in the LinearLayout root of component_view so it can be used as a
 * component that can be aligned horizontally. onInitializeLayout casts the inflated root, keeps it
 * in layout, and adds the wrapped view to it. onRenderLayout maps the stored alignment to gravity
 * on that layout, so it relies on onInitializeLayout having run first.
 */
package com.syrino.android.ui.components;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.syrino.android.R;
import com.syrino.android.data.constants.HorizontalAlignmentStyle;
import com.syrino.android.ui.components.todo_base.BaseComponent;
import com.syrino.android.ui.components.todo_base.HorizontalAlignableComponent;

@SuppressLint("RtlHardcoded")
public class ViewComponent<V extends View>
        extends BaseComponent<ViewComponent<V>, ViewComponentModel>
        implements HorizontalAlignableComponent<ViewComponent<V>> {

    /**
     * This field is null until onInitializeLayout assigns the inflated root.
     */
    public LinearLayout layout;

    public final V view;

    /**
     * The default of 0 is passed to mapStyleToGravity until setHorizontalAlignment changes it.
     */
    public int horizontalAlignment = 0;

    public ViewComponent(V view) {
        super(new ViewComponentModel());

        this.view = view;
    }

    public V getWrappedView() {
        return view;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.component_view;
    }

    @Override
    public void onInitializeLayout(@NonNull View view) {
        // The layout root must be a LinearLayout or the cast throws. addView throws
        // IllegalStateException if the wrapped view already has a parent, so the same view cannot
        // be added to two layouts.
        this.layout = (LinearLayout) view;
        this.layout.addView(this.view);
    }

    @Override
    public void onPopulateView() {
    }

    @Override
    public void onRenderLayout() {
        layout.setGravity(HorizontalAlignmentStyle.Companion
                .mapStyleToGravity(this.horizontalAlignment));
    }

    /**
     * Only stores the alignment, and the gravity changes on the next onRenderLayout.
     */
    @Override
    public ViewComponent<V> setHorizontalAlignment(@HorizontalAlignmentStyle int alignment) {
        this.horizontalAlignment = alignment;
        return this;
    }
}
