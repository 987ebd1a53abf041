/*
 * Keeps the clear button and the bound empty view in step with the text: each text change calls
 * updateViews, which shows the clear button only when there is text and the empty view only when
 * there is none. The keyboard's search action and startSearch send the trimmed text to the
 * listener. The clear button empties the field, then the bound list, then tells the listener.
 * bindAdapter and setSearchViewListener may come in any order, since every use checks for null.
 */
package com.drabetro.cloud.officialaccount.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.cjn.dmhp.R;

import com.cmstopcloud.librarys.views.refresh.RefreshContract;

/**
 * Search box with a clear button. The keyboard's search key starts a search; clearing empties the
 * bound result list, shows the bound empty view and lets the listener refresh again.
 */
public class IOSSearchView extends LinearLayout implements TextWatcher {
    protected EditText editText;
    protected View clearView;
    private View emptyView;
    /**
     * The result list emptied by clear; only clearList is called on it.
     */
    private RefreshContract adapter;
    private SearchTextListener listener;

    /**
     * A search calls onSearch. A clear calls onSearchCleared and then enableRefresh, in that
     * order.
     */
    public interface SearchTextListener {
        void onSearch(String keyword);

        void onSearchCleared();

        void enableRefresh();
    }

    public IOSSearchView(Context context) {
        super(context);
        initView(context);
    }

    public IOSSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IOSSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    protected void initView(Context context) {
        inflate(context, R.layout.ios_search_view, this);
        editText = findViewById(R.id.search_edit);
        clearView = findViewById(R.id.search_clear);
        // Makes the keyboard show a search key, whose action the listener below waits for.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so the field's default handling goes on.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            startSearch();
            return true;
        });
        clearView.setOnClickListener(v -> clear());
        // Sets the first state before any typing. emptyView is not bound yet at this point, so it
        // only follows the text from the next change on.
        updateViews();
    }

    /** emptyView (may be null) shows while the box is empty; adapter holds the results. */
    public void bindAdapter(View emptyView, RefreshContract adapter) {
        this.emptyView = emptyView;
        this.adapter = adapter;
    }

    public void setSearchViewListener(SearchTextListener listener) {
        this.listener = listener;
    }

    public void startSearch() {
        // The keyword is trimmed, so a box holding only spaces sends an empty string; nothing here
        // stops that.
        if (listener != null) listener.onSearch(editText.getText().toString().trim());
    }

    private void clear() {
        // setText fires onTextChanged, so the clear button hides and the empty view shows before
        // the list is cleared.
        editText.setText("");
        if (adapter != null) adapter.clearList();
        if (listener != null) {
            listener.onSearchCleared();
            // The listener hears of the clear first and is then allowed to refresh.
            listener.enableRefresh();
        }
    }

    protected void updateViews() {
        boolean empty = editText.getText().length() == 0;
        clearView.setVisibility(empty ? GONE : VISIBLE);
        if (emptyView != null) emptyView.setVisibility(empty ? VISIBLE : GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateViews();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
