/*
 * Colours mentions in the text, tells a listener when the mention tag is typed, and removes a
 * whole mention when one character inside it is deleted. The three TextWatcher callbacks work on
 * the same text in order: beforeTextChanged sees the text before a deletion and schedules the
 * removal of the rest of the mention, onTextChanged reports the tag and every change, and
 * afterTextChanged repaints all mention colours. The editing flag is shared by the callbacks: it
 * is set while the view deletes a mention itself, so that deletion does not trigger another
 * mention removal or another report.
 */
package com.drabetro.cloud.changjiangribao.paoquan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Edit box that colours mentions (text matching a pattern that starts with a tag such as "@"),
 * reports each typed tag, and deletes a mention whole when a character inside it is removed.
 */
public class MentionEditText extends EditText implements TextWatcher {
    /**
     * The only use of mentionTag is in onTextChanged, to spot a typed tag; colouring and deletion
     * go by pattern alone, so the two must be kept in step.
     */
    private String mentionTag = "@";
    /**
     * The default pattern is "@" followed by one or more non-whitespace characters, so a mention
     * ends at the first space or line break.
     */
    private Pattern pattern = Pattern.compile("@[\\S\\-]+");
    private int mentionColor = Color.BLUE;
    private OnMentionInputListener listener;
    /**
     * True only while the posted deletion in beforeTextChanged is changing the text.
     */
    private boolean editing;

    public interface OnMentionInputListener {
        void onMentionCharacterInput(String key);

        void onMentionDeleted(int start, int end);

        void onMentionTextChanged(CharSequence s, int start, int before, int count);
    }

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own text, so every instance handles mentions without any further
        // set-up.
        addTextChangedListener(this);
    }

    /**
     * The tag and the regex are set separately; a pattern that does not start with the tag will
     * colour text that the tag check never reports.
     */
    public void setMentionPattern(String tag, String regex) {
        mentionTag = tag;
        pattern = Pattern.compile(regex);
    }

    public void setMentionTextColor(int color) {
        mentionColor = color;
    }

    public void setOnMentionInputListener(OnMentionInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only the removal of exactly one character with nothing put in its place counts, so a
        // backspace qualifies, but pasting over a mention or deleting a selection does not.
        if (editing || count != 1 || after != 0) return;
        // One character removed: if it lies inside a mention, the whole mention goes.
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            // start is the index of the removed character in the text before the change, which is
            // the text that s holds here.
            if (start >= matcher.start() && start < matcher.end()) {
                final int from = matcher.start();
                final int to = matcher.end();
                // This callback runs before the deletion happens, so the rest of the mention is
                // removed in a posted task, after the text has changed. By then the mention is one
                // character shorter. For example, in "hi @bob x" the mention spans 3..7; deleting
                // the "o" at 5 leaves "hi @bb x", and delete(3, 6) then removes "@bb".
                post(() -> {
                    editing = true;
                    // The Math.min keeps the end inside the text if it has become shorter than the
                    // mention's old end.
                    int end = Math.min(to - 1, getText().length());
                    if (from < end) getText().delete(from, end);
                    editing = false;
                    // The listener gets the mention's span as it was before any deletion.
                    if (listener != null) listener.onMentionDeleted(from, to);
                });
                return;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No listener means nothing is reported. The view's own mention deletion is not reported
        // either.
        if (editing || listener == null) return;
        // A tag counts only when the inserted text is exactly the tag. Typing "@" alone is
        // reported, but pasting "@bob" is not.
        if (count == mentionTag.length() && s.subSequence(start, start + count).toString().equals(mentionTag)) {
            listener.onMentionCharacterInput(mentionTag);
        }
        listener.onMentionTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every ForegroundColorSpan is cleared before the mentions are found again, so a mention
        // that has stopped matching loses its colour. This also clears any other foreground colour
        // in the text.
        for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
            s.removeSpan(span);
        }
        Matcher matcher = pattern.matcher(s);
        while (matcher.find()) {
            // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text typed at either edge;
            // the next change repaints the mentions anyway.
            s.setSpan(new ForegroundColorSpan(mentionColor), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
