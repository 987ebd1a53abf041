// Stand-in for the maker's library com.cmstopcloud.librarys.utils.BgTool: icon-font glyphs on TextViews.
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/** An icon is a string resource (a glyph) shown in the icon typeface. No font files ship, so that typeface is the default one. */
public class BgTool {

    public static Typeface getTypeFace(Context context, boolean newIconFont) {
        return Typeface.DEFAULT;
    }

    /** Sets the glyph and the icon typeface, keeping the view's colour. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes) {
        view.setTypeface(getTypeFace(context, true));
        view.setText(iconRes);
    }

    /** Same, in the given colour value (e.g. Color.BLACK). */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int color) {
        setTextColorAndIcon(context, view, iconRes);
        view.setTextColor(color);
    }

    /** Same, in the colour of a colour resource. */
    public static void setTextColorAndIcon(Context context, TextView view, int iconRes, int colorRes, boolean newIconFont) {
        view.setTypeface(getTypeFace(context, newIconFont));
        view.setText(iconRes);
        view.setTextColor(context.getResources().getColor(colorRes));
    }
}
