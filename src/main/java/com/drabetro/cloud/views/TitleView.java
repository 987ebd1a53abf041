/*
 * Builds the three parts of the bar in code inside a RelativeLayout: the back text pinned left,
 * the title centred in the whole bar, and the right text pinned right and hidden at first. The
 * public fields let callers change each part directly, and the setters cover the common changes.
 * The height is fixed to the minimum unless the parent gives an exact one.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

/**
 * Title bar: a back button on the left (finishes the activity unless another listener is set),
 * the title in the middle and an optional text button (id title_right) on the right.
 */
public class TitleView extends RelativeLayout {
    public TextView leftView;
    public TextView titleTextView;
    public TextView rightTextView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        // A background from XML attributes is already applied by super, so white is only the
        // fallback.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP));

        leftView = new TextView(context);
        // The back button is text, so it is sized with a text size.
        leftView.setText(R.string.text_icon_back);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        leftView.setTextColor(getResources().getColor(R.color.color_333333));
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, lp);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a context that is an Activity is finished; from any other context a tap
                // does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(getResources().getColor(R.color.color_333333));
        titleTextView.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the full bar width, so the title stays centred whether or not the side
        // buttons are shown.
        lp.addRule(CENTER_IN_PARENT);
        addView(titleTextView, lp);

        rightTextView = new TextView(context);
        // The id lets other code find this view, for example with findViewById(R.id.title_right).
        rightTextView.setId(R.id.title_right);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setPadding(pad, 0, pad, 0);
        // Hidden until setRightTextViewVisibility shows it.
        rightTextView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, lp);
    }

    /** A bar of its minimum height unless given an exact one (wrap_content would fill the parent). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // getSuggestedMinimumHeight is the larger of the minimum height set above and the
            // background's minimum height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void showBackButton() {
        // The back button starts visible, so this only undoes an earlier hide made through
        // leftView.
        leftView.setVisibility(VISIBLE);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Replaces the default listener that finishes the activity on tap.
        leftView.setOnClickListener(listener);
    }

    public void setRightTextViewVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }
}
