/*
 * A TextView styled as a rounded grey search field showing a hint text. It has no input of its
 * own, and any tap opens CJRBSearchNewsActivity.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.changjiangribao.search.CJRBSearchNewsActivity;

/**
 * The search box in the home header: a rounded hint field that opens the search screen on tap.
 */
public class TopSearchViewFive extends TextView implements View.OnClickListener {

    public TopSearchViewFive(Context context) {
        this(context, null);
    }

    public TopSearchViewFive(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text is only a hint label; the real input is on the search screen.
        setText(R.string.input_search_content);
        setTextColor(getResources().getColor(R.color.color_999999));
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = getResources().getDimensionPixelSize(R.dimen.DIMEN_12DP);
        setPadding(pad, 0, pad, 0);
        setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP),
                getResources().getColor(R.color.color_F3F3F3)));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the view's context must be an Activity for this
        // start to succeed.
        getContext().startActivity(new Intent(getContext(), CJRBSearchNewsActivity.class));
    }
}
