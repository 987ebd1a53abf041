/*
 * Shows a search box above a list that mixes saved search history with hot search words and hot
 * news, and keeps the history on disk. Setup inflates the layout and wires the box and buttons,
 * then reads the stored list on an IO thread. When that read finishes, it requests hot words from
 * the server, appends them, and hands historyItems to the adapter, so the view and adapter share
 * one list. A search, typed or from a tapped word, puts the text at the top of history, writes a
 * copy of the list on a background thread and tells SearchViewListener. History rows are removed
 * one at a time through an EventBus event from the adapter, or all at once after the clear dialog.
 */
package com.drabetro.cloud.changjiangribao.search;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cjn.dmhp.R;

import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.entities.HotWordEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SearchHistoryHotItem;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CJRBSearchHistoryHotView extends RelativeLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CJRBSearchHistoryHotAdapter.HistoryActionListener, CJRBSearchHistoryHotAdapter.KeywordClickListener {

    protected EditText searchEditText;
    protected TextView cancelButton;
    protected TextView cleanButton;
    protected Context context;
    protected LinearLayout searchLayout;
    protected SearchViewListener searchViewListener;

    protected RecyclerView historyRecyclerView;
    protected CJRBSearchHistoryHotAdapter historyAdapter;

    /**
     * Kept in display order: the history header and rows first, then the hot-word header and
     * keyword row, then the hot-news header and news rows. Every edit below relies on history
     * being at the front.
     */
    private List<SearchHistoryHotItem> historyItems = new ArrayList<>();

    public CJRBSearchHistoryHotView(Context context) {
        this(context, null);
    }

    public CJRBSearchHistoryHotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CJRBSearchHistoryHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        // Inflating with this view as root attaches the layout, so the findViewById calls below
        // reach its children.
        inflate(context, R.layout.cjrb_search_history_hot_layout, this);
        searchLayout = findViewById(R.id.ll_search);
        cleanButton = findViewById(R.id.search_clean);
        cleanButton.setOnClickListener(this);
        BgTool.setTextColorAndIcon(this.context, cleanButton, R.string.text_icon_clear, R.color.color_19000000, true);
        cancelButton = findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);
        searchEditText = findViewById(R.id.et_search);
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);

        historyRecyclerView = findViewById(R.id.search_history_hot_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecyclerView.setLayoutManager(layoutManager);

        historyAdapter = new CJRBSearchHistoryHotAdapter(this.context);
        historyRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setHistoryActionListener(this);
        historyAdapter.setKeywordClickListener(this);


        // The list stays empty until the history read and then the hot word request both finish.
        loadHistory();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes afterClickDeleteHistory by name for SearchKeyword events only. Detaching
        // unregisters it, so deletes posted from history rows are handled only while the view is
        // attached.
        EventBus.getDefault().register(this, "afterClickDeleteHistory", SearchKeyword.class);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the method name from being removed or renamed by shrinking, since the subscription
     * finds the method by that string.
     */
    @Keep
    public void afterClickDeleteHistory(SearchKeyword searchKeyword) {
        if (null == searchKeyword || TextUtils.isEmpty(searchKeyword.keyword)) {
            return;
        }
        this.removeHistory(searchKeyword.keyword);
    }

    private void removeHistory(String history) {
        if (null == historyItems || historyItems.size() == 0) {
            return;
        }
        // Only the first row with equal text is removed. Then the header is dropped if no history
        // is left, the list is redrawn and the new state is saved.
        for (int index = 0; index < historyItems.size(); index++) {
            if (history.equals(historyItems.get(index).historyContent)) {
                historyItems.remove(index);
                syncHistoryHeader();
                historyAdapter.notifyDataSetChanged();
                this.saveHistoryAsync();
                break;
            }
        }
    }

    private void loadHistory() {
        Observable.create(new Observable.OnSubscribe<List<SearchHistoryHotItem>>() {
            @Override
            public void call(Subscriber<? super List<SearchHistoryHotItem>> subscriber) {
                // The stored object is cast unchecked to a list. A null result still reaches
                // onNext and leaves history empty.
                subscriber.onNext((List<SearchHistoryHotItem>) AppUtil.loadDataFromLocate(context, "SEARCH_HISTORY_HOT_FILE"));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<List<SearchHistoryHotItem>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<SearchHistoryHotItem> searchHistoryItems) {
                handleHistory(searchHistoryItems);
            }

            private void handleHistory(List<SearchHistoryHotItem> searchHistoryItems) {
                if (null != searchHistoryItems) {
                    // Only the history texts are kept from the stored list, and each becomes a
                    // fresh row. The stored headers and hot items are dropped, and the hot
                    // sections are fetched again below.
                    List<String> historyTexts = extractHistoryTexts(searchHistoryItems);
                    if (null != historyTexts && historyTexts.size() > 0) {
                        for (String text : historyTexts) {
                            historyItems.add(new SearchHistoryHotItem(text));
                        }
                    }
                }
                syncHistoryHeader();


                // Hot words are requested only after history is in place, so they land after it in
                // the list.
                loadHotWords();

            }
        });

    }

    private void loadHotWords() {
        CTMediaCloudRequest.getInstance().requestHotSearchWords(HotWordEntity.class, new CmsBackgroundSubscriber<HotWordEntity>(getContext()) {

            @Override
            public void onSuccess(HotWordEntity data) {
                handleHotWords(data);
            }

            @Override
            public void onFailure(String error) {
                // On failure the adapter still gets the list and shows history alone.
                historyAdapter.setHistoryItems(historyItems);
            }

            private void handleHotWords(HotWordEntity data) {
                if (null != data) {
                    if (null != data.data && data.data.size() > 0) {
                        // Each hot section is a header item built with a category number and a
                        // label, followed by its content. Keywords go into one item, and news goes
                        // into one item per entry.
                        historyItems.add(new SearchHistoryHotItem(4, CJRBSearchHistoryHotView.this.context.getString(R.string.hot_word_search)));
                        historyItems.add(new SearchHistoryHotItem(data.data));
                    }

                    if (null != data.hots && data.hots.size() > 0) {
                        historyItems.add(new SearchHistoryHotItem(3, CJRBSearchHistoryHotView.this.context.getString(R.string.hot_news_label)));
                        for (int index = 0; index < data.hots.size(); index++) {
                            NewItem item = data.hots.get(index);
                            // Stores each news item's position for the adapter's bindIndex; three
                            // hot news get 0, 1 and 2.
                            item.setHot_news_index(index);
                            historyItems.add(new SearchHistoryHotItem(item));
                        }
                    }
                }

                historyAdapter.setHistoryItems(historyItems);
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clean empties the box but keeps input going, so the keyboard is shown; cancel hides
            // it. resetSearch is told which of the two happened.
            case R.id.search_clean:
                showKeyboard();
                resetSearch(false);
                break;

            case R.id.search_cancel:
                hideKeyboard();
                resetSearch(true);
                break;
        }
    }


    private void clearHistory() {
        // Edits the adapter's list, which is historyItems once the hot word request has finished.
        List<SearchHistoryHotItem> items = historyAdapter.getHistoryItems();
        // The history header and every history row under it.
        while (!items.isEmpty() && (items.get(0).categoryId == 1 || !TextUtils.isEmpty(items.get(0).historyContent))) {
            // Stops at the first item that is neither the category 1 header nor a history row.
            // With a header and three rows, four items go, each reported at position 0.
            items.remove(0);
            historyAdapter.notifyItemRemoved(0);
        }
        // The emptied history is saved even when nothing was removed.
        this.saveHistoryAsync();

        if (null != searchViewListener) {
            searchViewListener.onHistoryCleared();
        }
        return;
    }

    protected void resetSearch(boolean cancel) {
        // Setting empty text fires onTextChanged, which hides the clean button.
        searchEditText.setText("");
        if (null != searchViewListener) {
            searchViewListener.onSearchStateChanged(cancel);
        }
        // Redraws all rows, so isVisible flags set through setListData take effect.
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace counts as empty: "  " hides the clean button just as "" does.
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            cleanButton.setVisibility(View.GONE);
            searchEditText.setSelection(0);
        } else {
            cleanButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) { //判断是否是搜索键
            // Empty or whitespace-only input shows a toast and returns false, leaving the action
            // unhandled. A real search returns true so the action is consumed.
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                ToastUtils.show(context, context.getResources().getString(R.string.input_search_content));
                return false;
            }

            hideKeyboard();

            performSearch(searchEditText.getText().toString().trim());
            return true;
        }
        return false;
    }

    protected void performSearch(String keyword) {
        // History is saved before the listener runs, so the row exists whatever the listener does.
        saveHistory(keyword);
        if (null != searchViewListener) {
            searchViewListener.onSearch(keyword);
        }
        hideKeyboard();

    }


    /**
     * Keeps at most five history texts, with the newest at the top. History rows come first in the
     * list, under their header, so the oldest is the fifth row. For example, history e,d,c,b,a
     * plus f gives f,e,d,c,b. A keyword already in history is not moved.
     */
    private void saveHistory(String keyword) {
        List<String> historyTexts = extractHistoryTexts(historyItems);
        if (!historyTexts.contains(keyword)) {
            // With no history there is also no header, so the text goes to index 0 and
            // syncHistoryHeader then puts the header above it.
            int first = historyTexts.isEmpty() ? 0 : 1;
            if (historyTexts.size() == 5) {
                historyItems.remove(first + 4);
            }
            historyItems.add(first, new SearchHistoryHotItem(keyword));
            syncHistoryHeader();
        }
        // Runs even when the keyword was already stored, so the list is redrawn and saved in both
        // cases.
        historyAdapter.setHistoryItems(historyItems);

        this.saveHistoryAsync();
    }

    /** While there is history, its rows sit under a header (category 1) whose action (5) clears them. */
    private void syncHistoryHeader() {
        // The header is recognised only at index 0.
        boolean shown = !historyItems.isEmpty() && historyItems.get(0).categoryId == 1;
        boolean wanted = !extractHistoryTexts(historyItems).isEmpty();
        if (wanted && !shown) {
            SearchHistoryHotItem header = new SearchHistoryHotItem(1, context.getString(R.string.search_history));
            header.actionId = 5;
            historyItems.add(0, header);
        } else if (shown && !wanted) {
            historyItems.remove(0);
        }
    }

    private List<String> extractHistoryTexts(List<SearchHistoryHotItem> historyItems) {
        List<String> historyTexts = new ArrayList<>();
        // Returns a new list in item order; null or empty input gives an empty list.
        if (null == historyItems || historyItems.size() == 0) {
            return historyTexts;
        }
        for (SearchHistoryHotItem item : historyItems) {
            if (!TextUtils.isEmpty(item.historyContent)) {
                historyTexts.add(item.historyContent);
            }
        }


        return historyTexts;
    }

    /**
     * Each save starts its own HandlerThread, writes a copy of the whole item list once, then quits
     * that thread.
     */
    private void saveHistoryAsync() {
        // The copy is taken on the calling thread, so rows added or removed after this call do not
        // change what is written.
        final List<SearchHistoryHotItem> items = new ArrayList<>(historyItems);
        HandlerThread handlerThread = new HandlerThread(getClass().getName());
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                AppUtil.saveDataToLocate(context, "SEARCH_HISTORY_HOT_FILE", items);
                handlerThread.quit();
            }
        };

        handler.sendEmptyMessage(0);
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null == inputMethodManager) {
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }


    public interface SearchViewListener {
        void onSearch(String keyword);

        void onSearchStateChanged(boolean cancel);

        void onHistoryCleared();
    }


    @Override
    public void onHistoryAction(SearchHistoryHotItem historyHotItem) {
        // Only action 5, which syncHistoryHeader gives the history header, opens the clear dialog;
        // other actions do nothing.
        if (historyHotItem.actionId == 5) {
            this.showClearDialog();
        }
    }

    private void showClearDialog() {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.history_clear_confirm_dialog, null);
        view.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_6DP), 0xFFFFFFFF));
        dialog.setContentView(view);
        // Not cancelable, so back presses and outside taps do nothing and only the two buttons
        // close it.
        dialog.setCancelable(false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearHistory();
            }
        });

        Window dialogWindow = dialog.getWindow();
        // The transparent window background lets the white rectangle with 6dp corners show as the
        // dialog's shape.
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = getResources().getDimensionPixelSize(R.dimen.DIMEN_270DP);
        dialogWindow.setAttributes(attributes);
        dialog.show();

    }


    public void showHistoryList() {
        historyRecyclerView.setVisibility(VISIBLE);
        // Showing the list also re-enables the box and the clean button; hideHistoryList disables
        // both.
        this.searchEditText.setEnabled(true);
        this.cleanButton.setEnabled(true);
    }

    public void enableSearchInput() {
        this.searchEditText.setEnabled(true);
        this.cleanButton.setEnabled(true);
    }

    public void hideHistoryList() {
        historyRecyclerView.setVisibility(GONE);
        this.searchEditText.setEnabled(false);
        this.cleanButton.setEnabled(false);
    }

    @Override
    public void onKeywordClick(String keyword) {
        int cursorPos = this.searchEditText.getSelectionStart();
        Editable editable = this.searchEditText.getEditableText();
        // With no cursor, or the cursor at the end, the word is appended; otherwise it is inserted
        // at the cursor. For "ab" with the cursor at 1, "x" gives "axb", and with the cursor at 2
        // it gives "abx". The whole trimmed box text is searched, not just the word.
        if (cursorPos < 0 || cursorPos >= editable.length()) {
            editable.append(keyword);
        } else {
            editable.insert(cursorPos, keyword);
        }

        this.performSearch(this.searchEditText.getText().toString().trim());
    }

    public void setSearchViewListener(SearchViewListener searchViewListener) {
        this.searchViewListener = searchViewListener;
    }

    public void setListData(final boolean isVisible) {
        List<SearchHistoryHotItem> items = historyAdapter.getHistoryItems();
        // Flags every item before the first one with categoryId 2, or all items if there is none.
        // isVisible true hides them and false shows them. Nothing is redrawn here, so the change
        // appears on the next bind.
        for (int i = 0; items != null && i < items.size(); i++) {
            SearchHistoryHotItem historyItem = items.get(i);
            if (historyItem.categoryId == 2) {
                break;
            }
            historyItem.isVisible = !isVisible;
        }
    }

    public void showKeyboard() {
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED asks the keyboard to open even though the user did not tap the field.
            imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
        }
    }
}
