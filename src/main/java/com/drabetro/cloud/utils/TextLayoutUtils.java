/*
 * Predicts how a TextView's current text wraps at a given width, apart from the view's own layout
 * pass, by building a StaticLayout with the view's paint, spacing, padding and ellipsize settings.
 * Both public methods take the outer width and subtract the compound paddings. They use
 * StaticLayout.Builder on API 23 and later and the deprecated constructor below that.
 */
package com.drabetro.cloud.utils;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextLayoutUtils {
    public static int getMaxVisibleLines(TextView textView, int maxWidth) {
        int textViewWidth = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = buildStaticLayout(textView, textViewWidth);
        } else {
            layout = createStaticLayout(textView, textViewWidth);
        }
        int lineCount = layout.getLineCount();
        int maxLines = textView.getMaxLines();
        // Returns the smaller of the measured lines and the view's maxLines; 5 lines with maxLines
        // 4 gives 4.
        return maxLines > lineCount ? lineCount : maxLines;
    }

    /**
     * line is zero-based; for example, 2 gives the offset just past the third line. Shorter text
     * gives the end of its last line.
     */
    public static int getLineEndOffset(TextView textView, int maxWidth, int line) {
        int textViewWidth = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        StaticLayout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = buildStaticLayout(textView, textViewWidth);
        } else {
            layout = createStaticLayout(textView, textViewWidth);
        }
        int lineCount = layout.getLineCount();
        if (lineCount > line) {
            return layout.getLineEnd(line);
        }
        return layout.getLineEnd(lineCount - 1);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static StaticLayout buildStaticLayout(TextView textView, int textViewWidth) {
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(),
                textViewWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Justification mode exists only from API 26.
            builder.setJustificationMode(textView.getJustificationMode());
        }
        // Ellipsizing is applied only when the view has no key listener, so editable text is laid
        // out in full.
        if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
            builder.setEllipsize(textView.getEllipsize())
                    .setEllipsizedWidth(textViewWidth);
        }
        return builder.build();
    }

    @SuppressWarnings("deprecation")
    private static StaticLayout createStaticLayout(TextView textView, int textViewWidth) {
        // This constructor takes the spacing multiplier before the extra, the reverse of
        // Builder.setLineSpacing, and sets no line limit, so line counts below API 23 are not
        // capped.
        return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(),
                textViewWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding(),
                textView.getEllipsize(), textViewWidth);
    }
}
