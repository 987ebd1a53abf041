/*
 * Each constructor fills the fields of one row kind and leaves the rest null or 0, so a row's kind
 * is told by which field is set.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One row of the search start page: a past search (historyContent), a category header
 * (categoryId, categoryName, actionId), the hot keywords, or one hot news row.
 */
public class SearchHistoryHotItem implements Serializable {
    public static final int NO_ACTION = -1;

    public String historyContent;
    public int categoryId;
    public String categoryName;
    /**
     * Starts at NO_ACTION (-1) with every constructor; a header gets an action only when a caller
     * assigns one.
     */
    public int actionId = NO_ACTION;
    public List<String> hotKeywords;
    public NewItem hotNews;
    /**
     * Rows start visible; callers can hide one without removing it from the list.
     */
    public boolean isVisible = true;

    public SearchHistoryHotItem(String historyContent) {
        this.historyContent = historyContent;
    }

    public SearchHistoryHotItem(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public SearchHistoryHotItem(List<String> hotKeywords) {
        this.hotKeywords = hotKeywords;
    }

    public SearchHistoryHotItem(NewItem hotNews) {
        this.hotNews = hotNews;
    }
}
