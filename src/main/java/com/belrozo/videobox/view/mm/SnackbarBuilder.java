/*
 * Builds a custom bottom bar on the Material BaseTransientBottomBar, using an inflated snackbar
 * layout as its content. make finds a parent by walking up from a view and inflates the layout. It
 * then applies the message, duration, full width, horizontal centering and a behavior that blocks
 * swipe dismissal. Each fluent setter looks up the snackbar view and one child by id, changes it,
 * usually makes it visible, and returns this so calls chain. getDuration adjusts the chosen
 * duration for accessibility, depending on whether an action button was set.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.belrozo.videobox.view.ZMGifView;

import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.R.ViewIds;

public class SnackbarBuilder extends BaseTransientBottomBar<SnackbarBuilder> {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_ICON = 3;
    public static final int TYPE_IMAGE = 6;
    public static final int TYPE_GIF = 9;

    /**
     * Fetched once in the constructor; when it is null, getDuration makes every finite bar
     * indefinite.
     */
    @Nullable
    private final AccessibilityManager accessibilityManager;

    /**
     * Written only by setActionClickListener and read by getDuration to give a bar with a control
     * more time.
     */
    private boolean hasAction;

    /**
     * Only stored and returned; nothing in this class reads it for layout.
     */
    private int layoutMode = 0;

    /**
     * Prepended to the content description of the message, the description and the code snippet
     * panel.
     */
    private String messagePrefix = "";

    /**
     * Private, so instances come only from make or makeFromResource.
     */
    private SnackbarBuilder(@NonNull ViewGroup parent, @NonNull View content,
        @NonNull com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        accessibilityManager =
            (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        messagePrefix = getContext().getString(R.string.zm_description_snackbar_message_prefix_196619);
        // set default background is transparent.
        getView().setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Padding is cleared along with the transparent background, so only the inflated content's
        // own look shows.
        getView().setPadding(0, 0, 0, 0);
    }

    @NonNull
    public static SnackbarBuilder make(@NonNull View view, @NonNull CharSequence text, int duration) {
        // When findSnackbarParent finds nothing, make throws instead of returning a bar.
        ViewGroup parent = findSnackbarParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.");
        }
        // The parent is passed only to resolve layout attributes; the view is not attached here,
        // and the base bar adds it.
        ZMSnackbarView customView = (ZMSnackbarView) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.zm_snackbar_view, parent, false);
        // The same inflated view serves as content and as ContentViewCallback, so ZMSnackbarView
        // must implement that callback.
        SnackbarBuilder snackbar = new SnackbarBuilder(parent, customView, customView);
        snackbar.setMessage(text);
        snackbar.setDuration(duration);
        // Defaults are full width and horizontal centering; callers can override both after make
        // returns.
        snackbar.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        snackbar.setGravity(Gravity.CENTER_HORIZONTAL);
        // Swipe dismissal is off, so the bar leaves only on timeout or a dismiss call.
        snackbar.setBehavior(new Behavior() {
            @Override
            public boolean canSwipeDismissView(View child) {
                return false;
            }
        });
        return snackbar;
    }

    @NonNull
    public SnackbarBuilder setMessage(@NonNull CharSequence message) {
        // Every setter repeats this lookup; when the snackbar view is missing it returns unchanged
        // instead of failing.
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView textView =
            snackbarView.findViewById(ViewIds.snackbar_message);

        textView.setText(message);
        // For the message "Saved", the content description becomes the prefix followed by "Saved".
        textView.setContentDescription(messagePrefix + message.toString());
        // Re-showing the panel undoes showCodeSnippet hiding it, but it does not hide the code
        // panel again.
        View msgPanel = snackbarView.findViewById(ViewIds.panel_message);
        if (msgPanel != null) {
            msgPanel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public SnackbarBuilder setBackgroundRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup snackbarRoot = snackbarView.findViewById(ViewIds.snackbar_root);
        // Replaces the root's background; setRootColor does the same with a flat color, so
        // whichever runs last wins.
        snackbarRoot.setBackgroundResource(resId);
        snackbarRoot.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setMessageImage(@Nullable Drawable drawable) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView gifView =
            snackbarView.findViewById(ViewIds.snackbar_message_image);

        gifView.setImageDrawable(drawable);
        gifView.setVisibility(View.VISIBLE);
        // The corner radius is 4 dp converted by dip2px, the same as in setMessageImageRes and
        // setMessageImageBackground.
        gifView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public SnackbarBuilder setHeight(int height) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup snackbarRoot = snackbarView.findViewById(ViewIds.snackbar_root);
        if (snackbarRoot == null) {
            return this;
        }
        ViewGroup.LayoutParams layoutParams = snackbarRoot.getLayoutParams();
        // The height goes straight into the layout params, so it takes pixels or a LayoutParams
        // constant such as WRAP_CONTENT.
        layoutParams.height = height;
        snackbarRoot.setLayoutParams(layoutParams);
        snackbarRoot.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setIconRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView iconView =
            snackbarView.findViewById(ViewIds.snackbar_icon);

        // Makes the icon visible again after hideIcon.
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setMargins(int margin) {
        ViewGroup.LayoutParams layoutParams =
            getView().getLayoutParams();

        // Applies the same margin to all four sides. The else branch expects FrameLayout params,
        // because findSnackbarParent returns only a CoordinatorLayout or a FrameLayout.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
        } else {
            ((FrameLayout.LayoutParams) layoutParams).setMargins(margin, margin, margin, margin);
        }

        getView().setLayoutParams(layoutParams);
        return this;
    }

    @Override
    public int getDuration() {
        // An indefinite bar stays indefinite whatever the accessibility state.
        int duration = super.getDuration();
        if (duration == LENGTH_INDEFINITE) {
            return LENGTH_INDEFINITE;
        }

        final AccessibilityManager am = accessibilityManager;
        // If no accessibility service can be reached, a finite bar is also made indefinite.
        if (am == null) {
            return LENGTH_INDEFINITE;
        }

        // On Android 10 and later the system may lengthen the duration: text and icons are always
        // declared, and controls only when an action is set. For example, a 3000 ms bar without an
        // action is asked about with just the icon and text flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return am.getRecommendedTimeoutMillis(duration,
                AccessibilityManager.FLAG_CONTENT_ICONS
                    | AccessibilityManager.FLAG_CONTENT_TEXT
                    | (hasAction
                    ? AccessibilityManager.FLAG_CONTENT_CONTROLS
                    : 0));
        }

        // On older versions, an action plus touch exploration makes the bar indefinite so the
        // button can be reached. Otherwise, for example with no action, 3000 ms is returned
        // unchanged.
        return hasAction && am.isTouchExplorationEnabled() ? LENGTH_INDEFINITE : duration;
    }

    @NonNull
    public SnackbarBuilder setMessageImagePadding(int paddingDp) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView snackbarMessageImgView =
            snackbarView.findViewById(ViewIds.snackbar_message_image);

        snackbarMessageImgView.setVisibility(View.VISIBLE);
        // paddingDp is converted through dip2px and then applied equally to all four sides.
        int padding = ZmUIUtils.dip2px(getContext(), paddingDp);
        snackbarMessageImgView.setPadding(padding, padding, padding, padding);
        return this;
    }

    /**
     * Delegates entirely to setMessageImagePadding, so the padding lands on the message image
     * view.
     */
    @NonNull
    public SnackbarBuilder setMessagePaddingAll(int paddingDp) {
        return setMessageImagePadding(paddingDp);
    }

    @NonNull
    public SnackbarBuilder setMessageImageRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView snackbarMessageImgView =
            snackbarView.findViewById(ViewIds.snackbar_message_image);

        snackbarMessageImgView.setImageResource(resId);
        snackbarMessageImgView.setVisibility(View.VISIBLE);
        snackbarMessageImgView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public SnackbarBuilder setMessageTextColor(@ColorInt int color) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView snackbarTextView =
            snackbarView.findViewById(ViewIds.snackbar_message);

        snackbarTextView.setTextColor(color);
        // Like setMessage, this shows the message panel again.
        View msgPanel = snackbarView.findViewById(ViewIds.panel_message);
        if (msgPanel != null) {
            msgPanel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public SnackbarBuilder setWidth(int width) {
        ViewGroup.LayoutParams layoutParams =
            getView().getLayoutParams();

        // The width goes into the layout params of the outer bar view, not into the inflated
        // content's root.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).width = width;
        } else {
            ((FrameLayout.LayoutParams) layoutParams).width = width;
        }

        getView().setLayoutParams(layoutParams);
        return this;
    }

    @NonNull
    public SnackbarBuilder setMessageImageBackground(@Nullable Drawable drawable) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ZMGifView gifView =
            snackbarView.findViewById(ViewIds.snackbar_message_image);

        // Of the image setters, only this one also tolerates a missing image view.
        if (gifView == null) {
            return this;
        }

        gifView.setBackground(drawable);
        gifView.setVisibility(View.VISIBLE);
        gifView.setRadius(ZmUIUtils.dip2px(getContext(), 4));
        return this;
    }

    @NonNull
    public SnackbarBuilder setGravity(int gravity) {
        ViewGroup.LayoutParams layoutParams =
            getView().getLayoutParams();

        // Gravity applies within the found parent, so it only takes effect under a
        // CoordinatorLayout or a FrameLayout.
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) layoutParams).gravity = gravity;
        } else {
            ((FrameLayout.LayoutParams) layoutParams).gravity = gravity;
        }

        getView().setLayoutParams(layoutParams);
        return this;
    }

    @NonNull
    public SnackbarBuilder setRootClickListener(@Nullable final View.OnClickListener listener) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        // A null listener hides the whole snackbar content view, not just its click handling;
        // passing a listener makes it visible again.
        if (listener == null) {
            snackbarView.setVisibility(View.GONE);
            snackbarView.setOnClickListener(null);
        } else {
            snackbarView.setVisibility(View.VISIBLE);
            snackbarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        return this;
    }

    @NonNull
    public static SnackbarBuilder makeFromResource(@NonNull View view, @StringRes int resId, int duration) {
        // The text is resolved through the given view's resources, then everything proceeds as in
        // make.
        CharSequence text = view.getResources().getText(resId);
        return make(view, text, duration);
    }

    @NonNull
    public SnackbarBuilder setRootColor(@ColorInt int color) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ViewGroup snackbarRoot = snackbarView.findViewById(ViewIds.snackbar_root);
        // Sets a flat color on the same root that setBackgroundRes changes, replacing any drawable
        // set earlier.
        snackbarRoot.setBackgroundColor(color);
        snackbarRoot.setVisibility(View.VISIBLE);
        return this;
    }

    // Walks up the hierarchy: a CoordinatorLayout or the content frame wins, else the outermost FrameLayout seen.
    @Nullable
    private static ViewGroup findSnackbarParent(View view) {
        // If the starting view is null, the loop ends at once and null is returned, which makes
        // make throw. For example, a button in a FrameLayout inside the content frame resolves to
        // the content frame.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }

            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                // The walk stops when a parent is not a View, as at the top of a window hierarchy.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    @NonNull
    public SnackbarBuilder setIcon(@Nullable Drawable drawable) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView iconView =
            snackbarView.findViewById(ViewIds.snackbar_icon);

        // Like setIconRes, this makes the icon visible, undoing hideIcon.
        iconView.setImageDrawable(drawable);
        iconView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder hideIcon() {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageView iconView = snackbarView.findViewById(ViewIds.snackbar_icon);
        // The icon stays hidden until setIcon or setIconRes runs.
        iconView.setVisibility(View.GONE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setDescription(@NonNull CharSequence description) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView descTextView =
            snackbarView.findViewById(ViewIds.snackbar_description);

        // The description gets its own view and content description, using the same prefix as the
        // message.
        descTextView.setText(description);
        descTextView.setContentDescription(messagePrefix + description.toString());
        descTextView.setVisibility(View.VISIBLE);
        TextView snackbarTextView =
            snackbarView.findViewById(ViewIds.snackbar_message);

        if (snackbarTextView != null) {
            // The message is limited to one line while a description shows; no other call in this
            // class changes that limit again.
            snackbarTextView.setMaxLines(1);
        }
        View msgPanelView = snackbarView.findViewById(ViewIds.panel_message);
        if (msgPanelView != null) {
            msgPanelView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public SnackbarBuilder setActionClickListener(@Nullable View.OnClickListener listener) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageButton actionBtn =
            snackbarView.findViewById(ViewIds.snackbar_action_btn);

        // getDuration reads hasAction, so set the action before show for the timeout to account
        // for it.
        if (listener == null) {
            hasAction = false;
            actionBtn.setVisibility(View.GONE);
            actionBtn.setOnClickListener(null);
        } else {
            hasAction = true;
            actionBtn.setVisibility(View.VISIBLE);
            actionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
        return this;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    @NonNull
    public SnackbarBuilder setMessageRes(@StringRes int resId) {
        // Routed through setMessage so the content description and the panel visibility are
        // handled the same way.
        return setMessage(getContext().getText(resId));
    }

    @NonNull
    public SnackbarBuilder setMessageTextColorList(ColorStateList stateList) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView snackbarTextView =
            snackbarView.findViewById(ViewIds.snackbar_message);

        snackbarTextView.setTextColor(stateList);
        View msgPanel = snackbarView.findViewById(ViewIds.panel_message);
        if (msgPanel != null) {
            msgPanel.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public SnackbarBuilder setLayoutModeValue(int mode) {
        layoutMode = mode;
        return this;
    }

    @NonNull
    public SnackbarBuilder setMessageTextSize(float size) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        TextView snackbarTextView =
            snackbarView.findViewById(ViewIds.snackbar_message);

        if (snackbarTextView == null) {
            return this;
        }

        // This TextView overload takes the size in sp.
        snackbarTextView.setTextSize(size);
        snackbarTextView.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setActionIcon(@Nullable Drawable drawable) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageButton actionBtn =
            snackbarView.findViewById(ViewIds.snackbar_action_btn);

        // Setting an icon shows the button even without a listener, and hasAction stays false, so
        // getDuration does not extend the time.
        actionBtn.setImageDrawable(drawable);
        actionBtn.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setActionIconRes(@DrawableRes int resId) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }
        ImageButton actionBtn =
            snackbarView.findViewById(ViewIds.snackbar_action_btn);

        actionBtn.setImageResource(resId);
        actionBtn.setVisibility(View.VISIBLE);
        return this;
    }

    @NonNull
    public SnackbarBuilder setVideoIconVisible(boolean show) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }

        ImageView videoIcon = snackbarView.findViewById(ViewIds.videoIcon);

        if (videoIcon != null) {
            // False means GONE, so the icon takes no space; a layout without this view is ignored.
            videoIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    @NonNull
    public SnackbarBuilder showCodeSnippet(String title, String firstLine) {
        ZMSnackbarView snackbarView = view.findViewById(ViewIds.zm_snackbar_view);
        if (snackbarView == null) {
            return this;
        }

        ViewGroup codePanel = snackbarView.findViewById(ViewIds.panel_for_code_snippet);
        // Shows the code panel and hides the message panel, so a snippet bar carries no regular
        // message.
        codePanel.setVisibility(View.VISIBLE);

        View msgPanel = snackbarView.findViewById(ViewIds.panel_message);
        msgPanel.setVisibility(View.GONE);
        TextView snippetTitle = snackbarView.findViewById(ViewIds.code_snippet_title);
        TextView snippetShare = snackbarView.findViewById(ViewIds.code_snippet_first_line);

        // Empty or null parts are hidden but never shown again here, so a later call with text
        // keeps them hidden.
        if (ZmStringUtils.isEmptyOrNull(title)) {
            snippetTitle.setVisibility(View.GONE);
        }
        if (ZmStringUtils.isEmptyOrNull(firstLine)) {
            snippetShare.setVisibility(View.GONE);
        }
        snippetTitle.setText(title);
        snippetShare.setText(firstLine);
        // Nulls become empty strings, so with a null title the description is the prefix followed
        // by the first line alone.
        codePanel.setContentDescription(messagePrefix + (title == null ? "" : title)
            + (firstLine == null ? "" : firstLine));
        return this;
    }

    /**
     * dismiss, isShown and show only delegate to the base bar; the display time on show comes from
     * the overridden getDuration.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean isShown() {
        return super.isShown();
    }

    @Override
    public void show() {
        super.show();
    }
}
