/*
 * A bare LinearLayout with only the code and XML constructors and no behaviour of its own, so
 * whatever it shows comes from its layout or its caller.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The action bar under an article (comment, collect, share); ShareHelper.share takes it, or null
 * where a screen has none.
 */
public class FiveNewsDetailBottomView extends LinearLayout {

    public FiveNewsDetailBottomView(Context context) {
        super(context);
    }

    public FiveNewsDetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
