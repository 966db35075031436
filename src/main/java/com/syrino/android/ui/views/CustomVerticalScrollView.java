/*
 * A ScrollView whose height can be capped through an XML attribute or setMaxHeight, with 0 meaning
 * no cap.
 */
package com.syrino.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.syrino.android.R;

public class CustomVerticalScrollView extends ScrollView
{
    public int maxHeight = 0;
    
    public CustomVerticalScrollView(Context context)
    {
        super(context);
    }
    
    public CustomVerticalScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        applyAttributes(context, attrs);
    }
    
    public CustomVerticalScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        
        applyAttributes(context, attrs);
    }
    
    /**
     * Reads the first attribute of the CustomVerticalScrollView styleable as pixels, defaulting to
     * 0, and recycles the array even if reading fails. The context-only constructor skips this,
     * leaving no cap.
     */
    public final void applyAttributes(Context context, AttributeSet attrs)
    {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CustomVerticalScrollView, 0, 0);
        
        try
        {
            setMaxHeight(attributes.getDimensionPixelSize(0, 0));
        }
        finally
        {
            attributes.recycle();
        }
    }
    
    public int getMaxHeight()
    {
        return maxHeight;
    }

    /**
     * Only stores the cap; it takes effect at the next measure pass.
     */
    public void setMaxHeight(int fadedHeight)
    {
        this.maxHeight = fadedHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Replaces the parent's height constraint entirely: with maxHeight 300 and the parent
        // offering exactly 500, the view is measured at most 300 tall.
        heightMeasureSpec = maxHeight != 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
