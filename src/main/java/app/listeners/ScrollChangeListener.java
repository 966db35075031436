package app.listeners;

import androidx.core.widget.NestedScrollView;

import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

/**
 * Passes scroll changes of a fragment's scroll container to the listener the fragment holds, if any.
 */
public final class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    private final DynamicComponentFragment fragment;

    public ScrollChangeListener(DynamicComponentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (fragment.scrollListener != null) {
            fragment.scrollListener.onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
