package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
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
            String text = getText().toString();
            // Only once a layout exists, the height is replaced by the computeTextHeight estimate
            // plus compound padding.
            int h = (int) Math.ceil(computeTextHeight(text)) + getCompoundPaddingTop() + getCompoundPaddingBottom();
            setMeasuredDimension(getMeasuredWidth(), h);
        }
    }

    /**
     * Lines are estimated as ceil(text width / (display width minus parent padding)) and
     * multiplied by the line height. For example, 1500px of text in 1000px gives 2 lines. The
     * context must be an Activity and the parent a LinearLayout, or the casts throw. Empty text
     * gives 0.
     */
    private float computeTextHeight(String str) {
        float width = ((Activity)getContext()).getWindowManager().getDefaultDisplay().getWidth();
        float left = ((LinearLayout)getParent()).getPaddingLeft();
        float right = ((LinearLayout)getParent()).getPaddingRight();
        float textWidth = getPaint().measureText(str);
        int n = (int) Math.ceil(textWidth / (width - left - right));
        return n * (getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent);
    }

}
