/*
 * Lays out its visible children in one horizontal row, packed against the left padding and
 * vertically centred, with later children getting priority for width. onMeasure measures children
 * from last to first. Each is capped by the room left after the later children and after the
 * minimum widths of the earlier ones, and the widths are summed. onLayout then places children
 * from last to first, right to left, so an earlier child is the one squeezed when space runs out.
 */
package us.zoom.uicommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

public class PListNameRoleLayout extends ViewGroup {

    public PListNameRoleLayout(Context context) {
        super(context);
    }

    public PListNameRoleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PListNameRoleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int visableChildW = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            visableChildW += child.getMeasuredWidth();
        }
        
        // When the children fit, the right edge is pulled in to their total width, so the row
        // starts at the left padding instead of hugging the right edge.
        int left = getPaddingLeft();
        int right = r - l - getPaddingRight();
        if (visableChildW < right - left) {
            right = left + visableChildW;
        }
        
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childRight = right;
            int childLeft = right - child.getMeasuredWidth();
            // An overflowing child is clipped at the left padding; every earlier child then gets a
            // right edge equal to left and is laid out with zero width.
            if (childLeft < left) {
                childLeft = left;
            }          
            right = childLeft;               
            // Centring uses the full height, not the padded content height.
            int childTop = (b -  t - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childRight, childTop + child.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = widthSize - paddingLeft - paddingRight;
        int contentHeight = heightSize - paddingTop - paddingBottom;

        int childCount = getChildCount();
        int maxHeight = 0;
        int visableChildW = 0; 
        
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: content width 300, two visible children, child 0 with minimum width 100.
            // Child 1 is measured first with at most 300 - 0 - 100 = 200; if it takes 150, child 0
            // then gets at most 300 - 150 = 150.
            int maxChildW = contentWidth - visableChildW;
            
            int minW = 0;
            for (int j = 0; j < i; j++) {
                View childJ = getChildAt(j);
                if (childJ.getVisibility() == GONE) {
                    continue;
                }
                minW += ViewCompat.getMinimumWidth(childJ);
            }
            maxChildW -= minW;
            if (maxChildW < 0) {
                maxChildW = 0;
            }
            try {
                // Padding is added back because measureChild subtracts the parent's horizontal
                // padding from the spec, so the child's limit stays maxChildW. A failed
                // measurement is ignored, and the child's previous measured size is used.
                measureChild(child, MeasureSpec.makeMeasureSpec(maxChildW + paddingLeft + paddingRight, MeasureSpec.AT_MOST), heightMeasureSpec);
            } catch (Exception e) {
                
            }
            int childW = child.getMeasuredWidth();
            int childH = child.getMeasuredHeight();
            visableChildW += childW;              
            maxHeight = Math.max(maxHeight, childH);
        }

        int width = visableChildW;
        int height = maxHeight;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = contentWidth;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = contentHeight;
        }
        
        setMeasuredDimension(width + paddingLeft + paddingRight, height + paddingTop + paddingBottom);
    }
}
