/*
 * Appends styled text to whatever a TextView already shows, so repeated calls build up one line
 * piece by piece. Each append method wraps its text in a color span and a ClickableSpan covering
 * the whole run. It reuses or wraps the view's current text through getSpannableBuilder, appends
 * the run and sets the result back. It then installs a movement method so taps reach the span.
 * appendPlainSpan adds grey text whose click does nothing; appendTopicLink adds a "#title# " run
 * that opens the topic.
 */
package com.drabetro.cloud.changjiangribao.xianda.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.changjiangribao.paoquan.PostLinkMovement;
import com.drabetro.cloud.changjiangribao.paoquan.helper.TopicNavigator;
import com.drabetro.cloud.entities.NewItem;

/**
 * 类描述：富文本帮助类
 */
public class SpanHelper {

    public static void appendPlainSpan(Context context, TextView textView, String text) {
        SpannableString spannableString = new SpannableString(text);
        // The onClick is empty and updateDrawState only drops the underline, so this run reads as
        // plain grey text while still being a clickable region.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // INCLUSIVE_EXCLUSIVE over 0..length means text appended later at the end of the builder
        // is not pulled into this color or click span.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = getSpannableBuilder(textView);
        builder.append(spannableString);
        textView.setText(builder);
        // Without a movement method the TextView does not dispatch taps to ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void appendTopicLink(Context context, TextView textView, NewItem item) {
        // A title "Rain" gives "#Rain# "; the trailing space is inside the span and separates the
        // link from whatever is appended next.
        String topicLink = "#" + item.getTitle() + "# ";
        SpannableString topicLinkString = new SpannableString(topicLink);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                TopicNavigator.openTopic(context, item);
            }
        };
        topicLinkString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_5f85c4)), 0, topicLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        topicLinkString.setSpan(clickableSpan, 0, topicLink.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builder = getSpannableBuilder(textView);
        builder.append(topicLinkString);
        textView.setText(builder);
        // This replaces any movement method set earlier, and whichever was set last handles taps
        // for the whole view.
        textView.setMovementMethod(PostLinkMovement.getInstance());
    }

    // 获取SpannableStringBuilder
    private static SpannableStringBuilder getSpannableBuilder(TextView textView) {
        // If the view already holds a SpannableStringBuilder, that object is appended to, keeping
        // earlier runs and spans; any other text is copied into a new builder.
        CharSequence text = textView.getText();
        return (text instanceof SpannableStringBuilder) ? (SpannableStringBuilder) text : new SpannableStringBuilder(text);
    }
}
