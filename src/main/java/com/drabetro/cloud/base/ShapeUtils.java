/*
 * Makes solid-colour shape backgrounds. Each call returns a new GradientDrawable, so a caller can
 * change one without touching the others. The bordered variant builds the single-radius rectangle
 * and then adds a stroke.
 */
package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Solid shape backgrounds made in code.
 */
public class ShapeUtils {

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One radius applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /** radii: eight values, x and y of each corner from top-left clockwise. */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Android reads eight values from this array, as x,y pairs per corner.
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int borderColor, int color, int borderWidth) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, color);
        // setStroke takes the width before the colour, which is the reverse of this method's own
        // parameter order.
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }

    public static GradientDrawable createCircleGradientDrawable(int diameter, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // This sets the intrinsic size. A view that wraps its content shows a circle of diameter
        // pixels, while a view of another shape stretches the oval to fit.
        drawable.setSize(diameter, diameter);
        drawable.setColor(color);
        return drawable;
    }
}
