/*
 * Builds a rounded grey toast bar from its own layout, with a title and an optional right icon.
 * Every constructor ends in initView. It inflates the layout into this view and binds the title
 * and icon views with ButterKnife. It then sets centring, padding and a coloured background before
 * reading the title string and icon resource from XML. The setters change the title and icon
 * later, and a click listener can be attached to the icon alone.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syrino.android.R;
import com.syrino.android.extensions.ColorPainter;
import com.syrino.android.extensions.ViewKt;
import com.syrino.android.ui.utils.ViewHelper;

public class StickyToastView extends LinearLayout
{
    @BindView(R.id.titleTextView) public CustomTextView mTitleTextView;
    @BindView(R.id.rightIconImageView) public ImageView mRightIconImageView;
    /**
     * Returned by ButterKnife.bind, and unbinding it releases the bound view references.
     */
    public Unbinder unbinder;

    public StickyToastView(Context context)
    {
        this(context, null);
    }

    public StickyToastView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public StickyToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    public StickyToastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        // Inflating with this as root adds the layout's views as children here, so bind can find
        // them next.
        View view = View.inflate(context, R.layout.sticky_toast_layout, this);
        unbinder = ButterKnife.bind(this, view);

        setGravity(Gravity.CENTER);
        ViewKt.alterPaddingRes(this, R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_16dp, R.dimen.pixel_8dp);
        setBackgroundResource(R.drawable.rounded_rectangle_4dp_fill);
        ColorPainter.paintBackground(this, R.color.grey_6);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StickyToastView, defStyleAttr, defStyleRes);
        // Index 1 holds the title and index 0 the icon, and a missing title gives null text.
        mTitleTextView.setText(a.getString(1));
        // A missing icon attribute yields -1, which setRightIcon ignores.
        setRightIcon(a.getResourceId(0, -1));
        a.recycle();
    }

    public void setTitle(@StringRes int title)
    {
        mTitleTextView.setText(title);
    }

    public void setTitle(String title)
    {
        mTitleTextView.setText(title);
    }

    public void setRightIcon(@DrawableRes int iconRes)
    {
        // -1 leaves the icon view as the layout or an earlier call left it. Any other resource
        // shows the view, sets the image and tints it black.
        if (iconRes != -1)
        {
            ViewHelper.showViews(mRightIconImageView);
            mRightIconImageView.setImageResource(iconRes);
            ColorPainter.paint(mRightIconImageView, R.color.black);
        }
    }

    public void setRightIconClickListener(OnClickListener onClickListener)
    {
        // The listener goes on the icon view only, not on the whole toast.
        mRightIconImageView.setOnClickListener(onClickListener);
    }
}
