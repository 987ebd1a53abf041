/*
 * A LinearLayout that paints a filled rounded rectangle with a drop shadow behind its children.
 * initAttributes reads insets, shadow, colour and corner sizes from XML and applies the insets as
 * the view padding. That way children sit inside the same rectangle that dispatchDraw paints.
 * dispatchDraw draws the rectangle first and then the children over it.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wondertek.cj_yun.R;

/**
 * 可添加阴影的viewgroup
 */
public class ShadowViewGroup extends LinearLayout {
    //阴影的偏移量
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    //阴影模糊半径
    private int shadowRadius;
    //阴影水平偏移量
    private int shadowDx;
    //阴影垂直偏移量
    private int shadowDy;
    //阴影颜色
    private int shadowColor;
    //背景颜色
    private int backgroundColor;
    //圆角大小
    private int cornerRadiusX;
    private int cornerRadiusY;

    Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF shadowRect = new RectF();

    public ShadowViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadowViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowViewGroup);
        // Indices are positions in R.styleable.ShadowViewGroup; any dimension left unset defaults
        // to 0.
        paddingTop = a.getDimensionPixelSize(7, 0);
        paddingBottom = a.getDimensionPixelSize(0, 0);
        paddingLeft = a.getDimensionPixelSize(4, 0);
        paddingRight = a.getDimensionPixelSize(6, 0);

        shadowRadius = a.getDimensionPixelSize(5, 0);
        shadowDx = a.getDimensionPixelSize(2, 0);
        shadowDy = a.getDimensionPixelSize(3, 0);
        // -1 is 0xFFFFFFFF, opaque white in Android's ARGB int format, used when the colour is not
        // set.
        shadowColor = a.getColor(1, -1);
        backgroundColor = a.getColor(8, -1);
        cornerRadiusX = a.getDimensionPixelSize(9, 0);
        cornerRadiusY = a.getDimensionPixelSize(10, 0);
        a.recycle();
        // The insets double as padding, which leaves room inside the view bounds for the shadow to
        // spread outside the rectangle.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Shadow layers on shapes other than text are not drawn under hardware acceleration on
        // older API levels, hence the software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, shadowPaint);
        shadowPaint.setColor(backgroundColor);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        // Example: in a 200x100 view with every inset set to 10, the rectangle spans (10,10) to
        // (190,90).
        shadowRect.set(paddingLeft, paddingTop, getWidth() - paddingRight, getHeight() - paddingBottom);
        canvas.drawRoundRect(shadowRect, cornerRadiusX, cornerRadiusY, shadowPaint);
        canvas.save();
        // Children are drawn after the rectangle so they appear on top of it.
        super.dispatchDraw(canvas);
    }
}
