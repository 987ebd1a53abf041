package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayout() != null) {
            // Only once a layout exists, the height is replaced by computeTextHeight plus compound
            // padding.
            int h = (int) Math.ceil(computeTextHeight()) + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    /**
     * The lines of the view's own layout, wrapped at its width and at line breaks, multiplied by
     * the line height.
     */
    private float computeTextHeight() {
        int n = getLayout().getLineCount();
        return n * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
    }

}
