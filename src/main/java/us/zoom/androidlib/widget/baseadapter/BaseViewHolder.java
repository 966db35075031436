package us.zoom.androidlib.widget.baseadapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder ViewHolder} that caches its subviews.
 * <p>Includes a convenience method <code>getView(int)</code> which avoids the need to manually
 * cast view lookup results, and chainable setters for the subviews.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * A sparse array designed to hold this view holder's subviews.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    /**
     * Create a new {@link BaseViewHolder BaseViewHolder} using the specified item view.
     *
     * @param itemView view for an item
     */
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Create a new {@link BaseViewHolder BaseViewHolder} using the provided parent view and layoutID.
     *
     * @param parent   parent view
     * @param layoutId layout ID for an item
     * @return a new {@link BaseViewHolder BaseViewHolder}
     */
    public static BaseViewHolder createViewHolder(ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(layoutId, parent, false);
        return createViewHolder(itemView);
    }

    /**
     * Create a new {@link BaseViewHolder BaseViewHolder} using the specified view.
     *
     * @param itemView view for an item
     * @return a new {@link BaseViewHolder BaseViewHolder}
     */
    public static BaseViewHolder createViewHolder(View itemView) {
        return new BaseViewHolder(itemView);
    }

    /**
     * Retrieves a view with a given ID from the internal array of views. If the requested view is
     * not found in the array, it will be retrieved using <code>View.findViewById(int)</code> and
     * cached.
     *
     * @param viewId The view's ID
     * @param <T>    View sub-type
     * @return the view with given ID
     */
    public <T extends View> T getView(int viewId) {
        // A null lookup result is cached too, so a missing id keeps returning null and each setter
        // then throws NullPointerException.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) view;
    }

    /**
     * Sets the background color of the view with given id.
     *
     * @param viewId id of the view
     * @param color  background color
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Sets the background resource of the view with given id.
     *
     * @param viewId     id of the view
     * @param resourceId background resource id
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int resourceId) {
        View view = getView(viewId);
        view.setBackgroundResource(resourceId);
        return this;
    }

    /**
     * Sets the checked status of a checkable.
     *
     * @param viewId  id of the view
     * @param checked checked status
     * @return {@link BaseViewHolder BaseViewHolder}
     * @see Checkable
     */
    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        // Throws ClassCastException if the view does not implement Checkable.
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Sets the enabled status of the view with given id.
     *
     * @param viewId  id of the view
     * @param enabled enabled status
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setEnabled(@IdRes int viewId, boolean enabled) {
        View view = getView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    /**
     * Sets the gone status of the view with given id.
     *
     * @param viewId id of the view
     * @param gone   gone status
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean gone) {
        View view = getView(viewId);
        view.setVisibility(gone ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Sets the bitmap as the 'image' of the {@link ImageView} with given id.
     *
     * @param viewId id of the view
     * @param bitmap bitmap to be set
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Sets the drawable as the 'image' of the {@link ImageView} with given id.
     *
     * @param viewId   id of the view
     * @param drawable drawable to be set
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    /**
     * Sets the source resource of the {@link ImageView} with given id.
     *
     * @param viewId     id of the view
     * @param resourceId source resource id
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int resourceId) {
        ImageView view = (ImageView) getView(viewId);
        view.setImageResource(resourceId);
        return this;
    }

    /**
     * Sets the on click listener of the view with given id.
     *
     * @param viewId   id of the view
     * @param listener on click listener
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the on long click listener of the view with given id.
     *
     * @param viewId   id of the view
     * @param listener on long click listener
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setOnLongClickListener(@IdRes int viewId,
                                                 View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    /**
     * Sets the on touch listener of the view with given id.
     *
     * @param viewId   id of the view
     * @param listener on touch listener
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setOnTouchListener(@IdRes int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }

    /**
     * Sets the tag of the view with given id.
     *
     * @param viewId id of the view
     * @param tag    tag
     * @return {@link BaseViewHolder BaseViewHolder}
     * @see View#setTag(Object)
     */
    public BaseViewHolder setTag(@IdRes int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    /**
     * Sets the tag of the view with given id.
     *
     * @param viewId id of the view
     * @param key    key
     * @param tag    tag
     * @return {@link BaseViewHolder BaseViewHolder}
     * @see View#setTag(int, Object)
     */
    public BaseViewHolder setTag(@IdRes int viewId, int key, Object tag) {
        View view = getView(viewId);
        view.setTag(key, tag);
        return this;
    }

    /**
     * Sets the text of the {@link TextView} with given id.
     *
     * @param viewId id of the view
     * @param value  text
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setText(@IdRes int viewId, String value) {
        TextView view = (TextView) getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Sets the text color of the {@link TextView} with given id.
     *
     * @param viewId id of the view
     * @param color  text color
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /**
     * Sets the color of the {@link TextView} with given id.
     *
     * @param viewId  id of the view
     * @param colorId color id
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setTextColorRes(@IdRes int viewId, @ColorRes int colorId) {
        TextView view = (TextView) getView(viewId);
        view.setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        return this;
    }

    /**
     * Sets the visible status of the view with given id.
     *
     * @param viewId  id of the view
     * @param visible visible status
     * @return {@link BaseViewHolder BaseViewHolder}
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }
}
